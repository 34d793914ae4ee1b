/*
 * Window helpers for an edge-to-edge layout: the status bar gets a color with dark icons while
 * content is drawn beneath it, and setMyBarHeight sizes a top spacer view to the status bar height
 * so the page content starts below the bar.
 */
package com.zaltevio.dateword.base.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;

/**
 * 沉浸式状态栏：内容画到状态栏下面，页面顶部的 my_topbar 占出状态栏的高度
 */
public class StatusBarUtil {

    /**
     * Same as setStatusBar but with a transparent color, so the content behind shows through the
     * bar.
     */
    public static void transparencyBar(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setNavbarColor(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.WHITE);
    }

    public static void setStatusBar(Activity activity, int colorRes) {
        setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes));
    }

    private static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when translucent status is cleared and system bar
        // backgrounds are drawn, which is why these two steps come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // 深色文字图标，白色与透明状态栏上都看得清
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setMyBarHeight(View view, Context context) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Sets the height in pixels; the view must already have layout params from its parent, or
        // getLayoutParams returns null.
        params.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(params);
    }
}
