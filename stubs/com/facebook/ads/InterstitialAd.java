// Stand-in for the Facebook ads SDK, which is not part of this project. There is no ad network here,
// so an interstitial never loads: loadAd reports an error, on the main looper, to the listener set by
// then, and isAdLoaded answers false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, new AdError());
        });
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** A destroyed ad tells no listener how a load still under way ended. */
    public void destroy() {
        listener = null;
    }

    public boolean isAdLoaded() {
        // Always false here; the SDK answers true once an ad loads.
        return false;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
