/*
 * Loads a splash ad for one fixed placement into the caller's container and leaves the splash
 * screen for MainActivity when the ad is dismissed or none can be loaded. The ad is shown only
 * from the load callback, so the listener has to be set before loadAd is called.
 */
package com.zaltevio.dateword.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.zaltevio.dateword.activity.MainActivity;

/**
 * 开屏广告：展示结束、关闭或没有广告时都进入首页
 */
public class PlatFormAdUtil {
    private static final String SPLASH_PLACEMENT_ID = "splash_daily";

    public static void getStartAd(Activity activity, FrameLayout container) {
        ATSplashAd splashAd = new ATSplashAd(activity, SPLASH_PLACEMENT_ID, null);
        splashAd.setAdListener(new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                splashAd.show(activity, container);
            }

            @Override
            public void onNoAdError(String error) {
                toMainActivity(activity);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdDismiss() {
                toMainActivity(activity);
            }
        });
        splashAd.loadAd();
    }

    /**
     * The isFinishing guard makes a second call do nothing, because finish has already run, so
     * MainActivity is never started twice from the same splash activity.
     */
    private static void toMainActivity(Activity activity) {
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
