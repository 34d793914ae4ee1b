// Stand-in for the XPopup popup library, written from this app's calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public abstract class BasePopupView {
    protected final Context context;
    private Dialog dialog;

    protected BasePopupView(Context context) {
        this.context = context;
    }

    /** Builds the dialog that shows this popup. */
    protected abstract Dialog createDialog();

    public BasePopupView show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected static void clearDim(Dialog dialog) {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
