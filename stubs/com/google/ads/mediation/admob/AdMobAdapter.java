// Stand-in for Google Mobile Ads (play-services-ads, not served): the AdMob network's own adapter class, named in
// the mediation responses.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
