package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK (play-services-ads cannot be used here): it loads no ad. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
