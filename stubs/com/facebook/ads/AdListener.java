// Stand-in for the Facebook ads SDK, which is not part of this project: hears how an ad's load ends.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
