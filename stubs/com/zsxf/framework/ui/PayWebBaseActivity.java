// Billing stand-in for the maker's pay web page (plain, not rebuilt): no payment is made here, the
// page says so and returns with the order left unpaid.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PayWebBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 160, 48, 48);
        text.setText(getIntent().getStringExtra("title") + "\n订单 " + getIntent().getStringExtra("outTradeNo") + " 未支付");
        setContentView(text);
        setResult(RESULT_CANCELED, new Intent().putExtra("outTradeNo", getIntent().getStringExtra("outTradeNo")));
    }
}
