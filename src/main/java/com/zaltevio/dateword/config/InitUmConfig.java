/*
 * Gets the UMShareAPI instance for the activity, so the share and login library is set up before
 * first use.
 */
package com.zaltevio.dateword.config;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;

/**
 * 同意隐私协议后初始化友盟分享与登录
 */
public class InitUmConfig {
    public static void init(Activity activity) {
        UMShareAPI.get(activity);
    }
}
