/*
 * Reads the saved pay switch; only the exact string "0" turns paid features on, and a missing
 * value leaves them off.
 */
package com.zaltevio.dateword.config;

import com.blankj.utilcode.util.SPUtils;

public class InitAdConfig {
    /**
     * 付费开关：开屏配置项的 payType（启动页保存为 app.pay.switch），"0" 为开启，与广告开关一致
     */
    public static boolean isOpenPayFlag() {
        return "0".equals(SPUtils.getInstance().getString("app.pay.switch"));
    }
}
