/*
 * Stores generation records in a single SQLite table and maps the rows to RecordBean. Each public
 * method opens its own writable database from the application context and closes it with
 * try-with-resources, so no connection stays open between calls. RecordBean.desc maps to the
 * content column, and dates are stored as epoch milliseconds.
 */
package com.zaltevio.dateword.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.zaltevio.dateword.Entity.RecordBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 生成记录的本地数据库
 */
public class DBUtil {
    private static final String TABLE = "record";

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1; raising it runs onUpgrade, which as written leaves the table
            // unchanged.
            super(context, "dateword.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date INTEGER,"
                    + " content TEXT, time TEXT, type TEXT, accurate TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static SQLiteDatabase open() {
        // Utils.getApp depends on App.onCreate having already called Utils.init.
        return new Helper(Utils.getApp()).getWritableDatabase();
    }

    /**
     * 全部记录，新的在前
     */
    public static List<RecordBean> getAllRecord() {
        List<RecordBean> list = new ArrayList<>();
        // Sorting by descending id puts the newest record first, because AUTOINCREMENT ids only
        // grow.
        try (SQLiteDatabase db = open();
             Cursor cursor = db.query(TABLE, null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                RecordBean bean = new RecordBean();
                bean.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                bean.setDate(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("date"))));
                bean.setDesc(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                bean.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                bean.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                bean.setAccurate(cursor.getString(cursor.getColumnIndexOrThrow("accurate")));
                list.add(bean);
            }
        }
        return list;
    }

    public static void addRecord(RecordBean bean) {
        ContentValues values = new ContentValues();
        values.put("title", bean.getTitle());
        // A missing date is filled with the current time, so every row has a date.
        values.put("date", bean.getDate() == null ? System.currentTimeMillis() : bean.getDate().getTime());
        values.put("content", bean.getDesc());
        values.put("time", bean.getTime());
        values.put("type", bean.getType());
        values.put("accurate", bean.getAccurate());
        try (SQLiteDatabase db = open()) {
            // Writes the new row id back into the caller's bean.
            bean.setId(db.insert(TABLE, null, values));
        }
    }

    public static void deleteRecord(long id) {
        try (SQLiteDatabase db = open()) {
            // Deleting an id that does not exist changes nothing.
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * 修改正文：改的是类型、标题、正文都与原记录相同的那条
     */
    public static void updateRecordDesc(String type, String title, String oldDesc, String newDesc) {
        ContentValues values = new ContentValues();
        values.put("content", newDesc);
        try (SQLiteDatabase db = open()) {
            // Matches on content rather than id, so every row with the same type, title and old
            // body is updated, and nothing changes if any of the three differ.
            db.update(TABLE, values, "type = ? AND title = ? AND content = ?", new String[]{type, title, oldDesc});
        }
    }
}
