// Stand-in for the Google Mobile Ads SDK, which is not part of this project. There is no ad network
// here, so a banner never loads: loadAd reports the failure, on the main looper, to the listener set
// by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    /** The error code that a load ends with when no ad fills it. */
    private static final int NO_FILL = 3;

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        // Always fails here; the real SDK requests an ad from the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(NO_FILL);
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** A destroyed ad tells no listener how a load still under way ended. */
    public void destroy() {
        listener = null;
    }
}
