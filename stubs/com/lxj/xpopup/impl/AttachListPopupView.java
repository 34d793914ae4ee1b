// Stand-in for the XPopup popup library, written from this app's calls.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** A list dialog; choosing an item closes it and then reports the choice. */
public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final OnSelectListener selectListener;
    private final boolean shadowBg;

    public AttachListPopupView(Context context, String[] data, OnSelectListener selectListener, boolean shadowBg) {
        super(context);
        this.data = data;
        this.selectListener = selectListener;
        this.shadowBg = shadowBg;
    }

    @Override
    protected Dialog createDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(data, (d, which) -> {
                    dismiss();
                    if (selectListener != null) selectListener.onSelect(which, data[which]);
                })
                .create();
        if (!shadowBg) clearDim(dialog);
        return dialog;
    }
}
