package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK (play-services-ads cannot be used here): it loads no ad. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
