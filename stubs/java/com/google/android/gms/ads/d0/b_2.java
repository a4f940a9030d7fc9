package com.google.android.gms.ads.d0;

import com.google.android.gms.ads.m;

/** Stand-in for Google Mobile Ads' InterstitialAdLoadCallback under its shrunk name. */
public abstract class b_2 {
    /** onAdFailedToLoad */
    public abstract void a(m loadAdError);

    /** onAdLoaded */
    public abstract void b(a_2 ad);
}
