// Stand-in for the XPopup popup library, written from this app's calls.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Title, content and two buttons; an empty button text falls back to the system's OK / Cancel. */
public class ConfirmPopupView extends BasePopupView {
    private final CharSequence title, content, cancelBtnText, confirmBtnText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean hideCancel, shadowBg;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelBtnText,
                            CharSequence confirmBtnText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean hideCancel, boolean shadowBg) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelBtnText = cancelBtnText;
        this.confirmBtnText = confirmBtnText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.hideCancel = hideCancel;
        this.shadowBg = shadowBg;
    }

    @Override
    protected Dialog createDialog() {
        // This stub builds a system AlertDialog, so XPopup's own confirm layout and look do not
        // appear.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(TextUtils.isEmpty(confirmBtnText)
                        ? context.getText(android.R.string.ok) : confirmBtnText, (d, which) -> {
                    if (confirmListener != null) confirmListener.onConfirm();
                });
        if (!hideCancel) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelBtnText)
                    ? context.getText(android.R.string.cancel) : cancelBtnText, (d, which) -> {
                if (cancelListener != null) cancelListener.onCancel();
            });
        }
        AlertDialog dialog = builder.create();
        if (!shadowBg) clearDim(dialog);
        return dialog;
    }
}
