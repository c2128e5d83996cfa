package com.deeparteffects.sdk.android;

import com.deeparteffects.sdk.android.model.Result;
import com.deeparteffects.sdk.android.model.UploadRequest;
import com.deeparteffects.sdk.android.model.UploadResponse;

/** Plain stand-in for the DeepArtEffects SDK (not served); there is no DeepArtEffects service here. */
public interface DeepArtEffectsClient {
    UploadResponse uploadPost(UploadRequest request);

    Result resultGet(String submissionId);
}
