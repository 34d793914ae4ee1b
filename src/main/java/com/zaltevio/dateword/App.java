/*
 * Sets up the application and offers two static helpers for other screens: one finishes every open
 * activity to quit the app, the other turns on the pay and login flags and resets the daily share
 * count.
 */
package com.zaltevio.dateword;

import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.zaltevio.dateword.util.ShareUtil;
import com.zsxf.framework.pay.InitPayConfig;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any other code uses the utility library, so later calls such as Utils.getApp
        // in DBUtil and SPUtils lookups can reach the application.
        Utils.init(this);
    }

    /**
     * 关闭所有页面退出App
     */
    public static void exitAPP() {
        ActivityUtils.finishAllActivities();
    }

    /**
     * 同意隐私协议后初始化：支付与第三方登录，每日分享次数
     */
    public static void initConfig() {
        // LoginUtils.authLogin reads the WX and QQ flags to decide which login options to offer.
        InitPayConfig.WX_INIT_FLAG = true;
        InitPayConfig.ALI_INIT_FLAG = true;
        InitPayConfig.QQ_INIT_FLAG = true;
        ShareUtil.resetDailyFrequency();
    }
}
