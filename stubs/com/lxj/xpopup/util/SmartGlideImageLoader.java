// Stand-in for the XPopup popup library, written from this app's calls.
package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class SmartGlideImageLoader implements XPopupImageLoader {
    private final boolean fullSize;
    private final int placeholderRes;

    /** fullSize loads at the original size; placeholderRes shows while loading and on error. */
    public SmartGlideImageLoader(boolean fullSize, int placeholderRes) {
        this.fullSize = fullSize;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url)
                .placeholder(placeholderRes).error(placeholderRes);
        if (fullSize) {
            request = request.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        request.into(imageView);
    }
}
