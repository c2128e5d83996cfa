package com.deeparteffects.sdk.android.model;

/** Plain stand-in for the DeepArtEffects SDK (not served); there is no DeepArtEffects service here. */
public class UploadResponse {
    public String getSubmissionId() {
        return null;
    }
}
