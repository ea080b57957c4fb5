// Stand-in of Facebook Audience Network's com.facebook.ads.Ad (the SDK is not served by any
// registry): an ad that listeners are told about.
package com.facebook.ads;

public interface Ad {
}
