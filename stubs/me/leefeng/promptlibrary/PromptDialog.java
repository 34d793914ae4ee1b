// Stand-in for the PromptDialog library, written from this app's calls.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** One reused dialog with a message; call from the main thread. */
public class PromptDialog {
    private static final long AUTO_DISMISS_MS = 1500;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = this::dismiss;
    private Dialog dialog;
    private ProgressBar progress;
    private TextView message;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String msg) {
        show(msg, true);
    }

    /**
     * In this stub an error and a success look the same: the message with the spinner hidden,
     * closed after AUTO_DISMISS_MS. The PromptDialog library gives each its own icon.
     */
    public void showError(String msg) {
        show(msg, false);
    }

    public void showSuccess(String msg) {
        show(msg, false);
    }

    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window went away with the activity.
        }
    }

    /** The stand-in does not animate; kept for the callers. */
    public void setViewAnimDuration(long duration) {
    }

    private void show(String msg, boolean loading) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (dialog == null) build();
        handler.removeCallbacks(autoDismiss);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        message.setText(msg);
        dialog.show();
        if (!loading) handler.postDelayed(autoDismiss, AUTO_DISMISS_MS);
    }

    private void build() {
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(activity);
        message = new TextView(activity);
        root.addView(progress);
        root.addView(message);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
    }
}
