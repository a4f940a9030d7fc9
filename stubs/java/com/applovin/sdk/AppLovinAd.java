package com.applovin.sdk;

/** Stand-in for AppLovin's ad; with no ad network here, none is ever made. */
public interface AppLovinAd {
}
