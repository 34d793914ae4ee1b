/*
 * Shows the consent dialog for the user agreement and privacy policy and passes the choice to the
 * listener: agree calls success and disagree calls error. Because the dialog is not cancelable,
 * back presses and outside taps leave it open, so the user has to press one of the two buttons.
 */
package com.zaltevio.dateword.view;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.zaltevio.dateword.R;

/**
 * 隐私政策弹窗：同意后才初始化，不同意退出
 */
public class YsDialog {

    public interface YsDialogListener {
        void success();

        void error();
    }

    public static void showYsDialog(Activity activity, YsDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用" + activity.getString(R.string.app_name) + "！\n"
                        + "在使用前，请仔细阅读《用户协议》和《隐私政策》。为了给您生成内容并保存记录，我们会收集设备标识、"
                        + "您输入的内容和生成结果；登录后会使用您的手机号或第三方账号信息。\n"
                        + "点击“同意”即表示您已阅读并同意上述协议。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> listener.success())
                .setNegativeButton("不同意", (dialog, which) -> listener.error())
                .show();
    }
}
