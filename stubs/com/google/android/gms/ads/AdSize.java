// Stand-in for the Google Mobile Ads SDK, which is not part of this project: the banner size.
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
