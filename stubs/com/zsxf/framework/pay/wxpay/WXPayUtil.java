// Billing stand-in for the WeChat pay SDK (plain, not rebuilt): WeChat is not installed here, so a
// payment is never made and the order stays unpaid.
package com.zsxf.framework.pay.wxpay;

import android.content.Context;
import android.util.Log;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class WXPayUtil {
    public static void registerApp(Context context) {
    }

    public static void startPay(RespOrderBean order, RechageBean product) {
        Log.d("WXPayUtil", "unpaid: " + order.getData().getOutTradeNo());
    }
}
