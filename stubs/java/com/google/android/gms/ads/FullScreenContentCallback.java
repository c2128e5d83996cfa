package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK (play-services-ads cannot be used here): it loads no ad. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
