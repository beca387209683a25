// Stand-in for the Facebook ads SDK, which is not part of this project: an ad that a listener hears about.
package com.facebook.ads;

public interface Ad {
}
