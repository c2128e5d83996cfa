/*
 * Declares two Retrofit multipart POST calls to the relative path image/, each returning the raw
 * response body.
 */
package com.bellarel.caricature.maker.network;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiHolder {
    /**
     * The file list carries no part name because each MultipartBody.Part already holds its own
     * name and headers.
     */
    @Multipart
    @POST("image/")
    Call<ResponseBody> postRequestEffect
            (@Part("width") RequestBody width,
             @Part("height") RequestBody height,
             @Part List<MultipartBody.Part> files);

    @Multipart
    @POST("image/")
    Call<ResponseBody> uploadMultiples(
            @Part("secretKey") RequestBody secretKey,
            @Part("style_id") RequestBody styleId,
            @Part List<MultipartBody.Part> files);
}
