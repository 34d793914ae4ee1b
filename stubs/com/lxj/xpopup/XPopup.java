// Stand-in for the XPopup popup library, written from this app's calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean shadowBg = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Every popup here is built anew and never reused, so there is nothing to keep. */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            return this;
        }

        /** The stand-in popups are dialogs; touches outside them are not passed through. */
        public Builder isClickThrough(boolean clickThrough) {
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            shadowBg = hasShadowBg;
            return this;
        }

        /** The stand-in list shows as a dialog, not anchored to a view. */
        public Builder atView(View view) {
            return this;
        }

        /**
         * This stub ignores srcView, isInfinite, the placeholder values and isShowSaveBtn, so no
         * save button or opening from the source view appears, unlike XPopup.
         */
        public BasePopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite,
                                           int placeholderColor, int placeholderStroke, int placeholderRadius,
                                           boolean isShowSaveBtn, int bgColor, XPopupImageLoader imageLoader,
                                           OnImageViewerLongPressListener longPressListener) {
            return new ImageViewerPopupView(context, url, bgColor, imageLoader, longPressListener);
        }

        /**
         * This stub ignores iconIds and both layout ids, which XPopup uses for item icons and
         * custom layouts.
         */
        public BasePopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener,
                                          int contentLayoutId, int itemLayoutId) {
            return new AttachListPopupView(context, data, selectListener, shadowBg);
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                       CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel) {
            return new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel, shadowBg);
        }
    }
}
