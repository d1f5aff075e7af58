// Stand-in for the ad SDK's loaded-ad type. There is no ad network here, so no ad is ever loaded.
package com.applovin.mediation;

public interface MaxAd {
}
