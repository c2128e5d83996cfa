package com.deeparteffects.sdk.android.model;

/** Plain stand-in for the DeepArtEffects SDK (not served); there is no DeepArtEffects service here. */
public class UploadRequest {
    private String styleId;
    private String imageBase64Encoded;

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setImageBase64Encoded(String imageBase64Encoded) {
        this.imageBase64Encoded = imageBase64Encoded;
    }
}
