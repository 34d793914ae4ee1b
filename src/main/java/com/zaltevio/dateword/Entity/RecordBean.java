/*
 * Plain holder for one saved generation record; DBUtil fills it from a row of the record table and
 * writes it back when inserting.
 */
package com.zaltevio.dateword.Entity;

import java.util.Date;

/**
 * 本地保存的生成记录
 */
public class RecordBean {
    /**
     * Set by DBUtil.addRecord to the id that insert returns, which is -1 if the row could not be
     * added.
     */
    private long id;
    private String title;
    /**
     * Stored as epoch milliseconds; DBUtil saves a null date as the current time.
     */
    private Date date;
    /**
     * Generated body text, kept in the table's content column rather than a desc column.
     */
    private String desc;
    private String time;
    private String type;
    private String accurate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccurate() {
        return accurate;
    }

    public void setAccurate(String accurate) {
        this.accurate = accurate;
    }
}
