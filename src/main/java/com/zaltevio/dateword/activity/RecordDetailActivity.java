/*
 * Read-only view of one record: the type, title and body arrive as intent extras and are shown as
 * given, and back closes the screen.
 */
package com.zaltevio.dateword.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltevio.dateword.R;
import com.zaltevio.dateword.base.system.StatusBarUtil;

/**
 * 记录详情：类型、标题（输入内容）和生成的正文
 */
public class RecordDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        // An extra that was not supplied comes back null from getStringExtra, and setText shows it
        // as empty text.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.record_type)).setText(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.record_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.record_content)).setText(getIntent().getStringExtra("content"));
    }
}
