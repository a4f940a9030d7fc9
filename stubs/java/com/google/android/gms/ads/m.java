package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError under its shrunk name. */
public class m {
}
