// Stand-in for the maker's client library: the dialog that offers the ways to sign in.
package com.zsxf.framework.component;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class LoginDialogUtil {
    public interface LoginListener {
        void loginFromWX();

        void loginFromQQ();

        void loginFromAccount();
    }

    /**
     * @param types "phone", "qq" and "weixin", in the order shown
     */
    public static void showLoginDialog(Activity activity, String[] types, LoginListener listener) {
        String[] labels = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = "qq".equals(types[i]) ? "QQ登录" : "weixin".equals(types[i]) ? "微信登录" : "手机号登录";
        }
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setItems(labels, (dialog, which) -> {
                    if ("qq".equals(types[which])) {
                        listener.loginFromQQ();
                    } else if ("weixin".equals(types[which])) {
                        listener.loginFromWX();
                    } else {
                        listener.loginFromAccount();
                    }
                })
                .show();
    }
}
