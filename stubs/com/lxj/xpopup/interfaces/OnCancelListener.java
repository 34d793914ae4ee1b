// Stand-in for the XPopup popup library, written from this app's calls.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
