/*
 * Picks one option at random from a multi-line text box: each non-blank line, trimmed, is a
 * choice, and each spin shows one of them with equal chance.
 */
package com.zaltevio.dateword.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.base.system.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 帮你做决定：每行一个选项，转一转随机选出一个
 */
public class LuckyPanMainActivity extends AppCompatActivity implements View.OnClickListener {
    private final Random random = new Random();
    private EditText mChoices;
    private TextView mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_pan);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.lucky_spin).setOnClickListener(this);
        mChoices = findViewById(R.id.lucky_choices);
        mResult = findViewById(R.id.lucky_result);
        // Four preset lines let the first spin work without any typing.
        mChoices.setText("火锅\n烧烤\n日料\n麻辣烫");
    }

    /**
     * Any click other than back is handled as the spin button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        List<String> choices = new ArrayList<>();
        // Splitting on newlines can produce empty entries, which the check below drops; for
        // example "a\n\n b \n" yields [a, b].
        for (String line : mChoices.getText().toString().split("\n")) {
            if (!line.trim().isEmpty()) {
                choices.add(line.trim());
            }
        }
        if (choices.isEmpty()) {
            ToastUtils.showShort("请至少输入一个选项");
            return;
        }
        // nextInt(size) returns a value from 0 to size-1, so with 4 choices each has a 1 in 4
        // chance.
        mResult.setText(choices.get(random.nextInt(choices.size())));
    }
}
