// Stand-in of Facebook Audience Network's com.facebook.ads.AdError (the SDK is not served by any
// registry). The stand-in's loads never fail, so nothing makes one.
package com.facebook.ads;

public class AdError {
}
