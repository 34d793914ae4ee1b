// Billing stand-in for the Alipay SDK (plain, not rebuilt): no payment can be made here, so every
// payment answers unpaid. Orders are marked paid only by a test's own call to the replacement server.
package com.zsxf.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class AlipayUtils {
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    public void startPay(RespOrderBean order, RechageBean product) {
        new Handler(Looper.getMainLooper()).post(() -> listener.error("unpaid"));
    }

    /**
     * Nothing is reported to the server: the stand-in never takes a payment.
     */
    public static void notifyOrder(String prepayId) {
    }
}
