// Stand-in for the AnyThink splash-ad SDK, written from this app's calls.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Never has an ad: loadAd reports onNoAdError on the main looper. */
public class ATSplashAd {
    private final String placementId;
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATSplashAdDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATSplashAdSourceStatusListener listener) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNoAdError("no ad for placement " + placementId);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (listener == null) return;
        // Nothing is placed in the container. onAdShow and onAdDismiss fire at once, whereas
        // AnyThink's SDK displays the ad in the container.
        listener.onAdShow();
        listener.onAdDismiss();
    }
}
