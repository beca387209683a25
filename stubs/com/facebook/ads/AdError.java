// Stand-in for the Facebook ads SDK, which is not part of this project: why an ad did not load.
package com.facebook.ads;

public class AdError {
}
