package com.deeparteffects.sdk.android.model;

/** Plain stand-in for the DeepArtEffects SDK (not served); there is no DeepArtEffects service here. */
public class Result {
    public String getStatus() {
        return null;
    }

    public String getUrl() {
        return null;
    }
}
