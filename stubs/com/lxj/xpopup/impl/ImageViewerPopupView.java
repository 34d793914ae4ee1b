// Stand-in for the XPopup popup library, written from this app's calls.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/** A full-screen dialog with one image; a tap closes it. */
public class ImageViewerPopupView extends BasePopupView {
    private final Object url;
    private final int bgColor;
    private final XPopupImageLoader imageLoader;
    private final OnImageViewerLongPressListener longPressListener;

    public ImageViewerPopupView(Context context, Object url, int bgColor, XPopupImageLoader imageLoader,
                                OnImageViewerLongPressListener longPressListener) {
        super(context);
        this.url = url;
        this.bgColor = bgColor;
        this.imageLoader = imageLoader;
        this.longPressListener = longPressListener;
    }

    @Override
    protected Dialog createDialog() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // This stub uses a plain ImageView, so unlike XPopup's viewer there is no pinch zoom or
        // drag-down to close.
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(bgColor);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dismiss());
        imageView.setOnLongClickListener(v -> {
            if (longPressListener != null) longPressListener.onLongPressed(this, 0);
            return true;
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (imageLoader != null) {
            imageLoader.loadImage(0, url, imageView);
        }
        return dialog;
    }
}
