// Stand-in for the XPopup popup library, written from this app's calls.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    /** Loads the image at url (anything Glide accepts, e.g. a resource id) into imageView. */
    void loadImage(int position, Object url, ImageView imageView);
}
