// Stand-in for the Google Mobile Ads SDK, which is not part of this project: a request for an ad.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code that a load ends with when no ad fills it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
