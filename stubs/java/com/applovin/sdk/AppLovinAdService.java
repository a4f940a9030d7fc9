package com.applovin.sdk;

/** Stand-in for AppLovin's ad service: with no ad network here, every load ends in no fill. */
public class AppLovinAdService {
    public static final int NO_FILL = 204;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (listener != null) {
            listener.failedToReceiveAd(NO_FILL);
        }
    }
}
