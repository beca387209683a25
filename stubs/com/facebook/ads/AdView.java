// Stand-in for the Facebook ads SDK, which is not part of this project. There is no ad network here,
// so a banner never loads: loadAd reports an error, on the main looper, to the listener set by then.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        // Always fails here; the real SDK requests an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, new AdError());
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
