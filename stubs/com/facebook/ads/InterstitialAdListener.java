// Stand-in for the Facebook ads SDK, which is not part of this project: also hears a full-screen ad come and go.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
