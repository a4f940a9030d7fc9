package com.google.android.gms.ads.d0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.m;

/** Stand-in for Google Mobile Ads' InterstitialAd under its shrunk name: with no ads service here, a load fails. */
public abstract class a_2 {
    /** load */
    public static void b(Context context, String adUnitId, AdRequest request, b_2 callback) {
        Log.i("Ads", "Interstitial " + adUnitId + ": no fill");
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new m()));
    }
}
