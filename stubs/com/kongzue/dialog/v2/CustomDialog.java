// Stand-in for the DialogV2 dialog library, written from this app's calls.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class CustomDialog {
    private final Dialog dialog;

    public interface BindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private CustomDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static CustomDialog show(Context context, int layoutRes) {
        return show(context, layoutRes, null);
    }

    public static CustomDialog show(Context context, int layoutRes, BindView bindView) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog.setContentView(rootView);
        // The layout draws its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CustomDialog customDialog = new CustomDialog(dialog);
        if (bindView != null) {
            bindView.onBind(customDialog, rootView);
        }
        dialog.show();
        return customDialog;
    }

    public CustomDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        return this;
    }

    /** Safe from any thread: off the main thread the dismiss is posted to it. */
    public void doDismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissNow();
        } else {
            new Handler(Looper.getMainLooper()).post(this::dismissNow);
        }
    }

    private void dismissNow() {
        if (!dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window went away with its activity.
        }
    }
}
