// Stand-in for the DialogV2 dialog library, written from this app's calls.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class SelectDialog {
    private final AlertDialog alertDialog;

    private SelectDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public static SelectDialog show(Context context, String title, String msg,
                                    String okText, DialogInterface.OnClickListener okListener,
                                    String cancelText, DialogInterface.OnClickListener cancelListener) {
        // This stub shows a plain AppCompat AlertDialog, without the DialogV2 library's own dialog
        // styles.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .create();
        dialog.show();
        return new SelectDialog(dialog);
    }

    public SelectDialog setCanCancel(boolean canCancel) {
        alertDialog.setCancelable(canCancel);
        return this;
    }
}
