// Stand-in for the Facebook ads SDK, which is not part of this project: the banner heights.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_90
}
