/*
 * Lets the user edit the body of a saved record. The type, title and original body arrive as
 * intent extras, and saving writes the new text through DBUtil, shows a toast and closes the
 * screen.
 */
package com.zaltevio.dateword.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.base.system.StatusBarUtil;
import com.zaltevio.dateword.util.DBUtil;

/**
 * 编辑记录正文，保存回原记录
 */
public class EditDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        String type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.edit_type)).setText(type);
        EditText editContent = findViewById(R.id.edit_content);
        editContent.setText(content);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.edit_save).setOnClickListener(v -> {
            // No id is passed, so the original type, title and body together pick the row; every
            // row matching all three gets the new text, and none changes if the stored body
            // differs from the extra.
            DBUtil.updateRecordDesc(type, title, content, editContent.getText().toString());
            ToastUtils.showShort("保存成功");
            finish();
        });
    }
}
