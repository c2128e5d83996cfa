/*
 * Builds a Retrofit instance for any given base URL over an OkHttp client with five-minute
 * connect, write and read timeouts.
 */
package com.bellarel.caricature.maker.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient {

    private static Retrofit retrofit = null;
    private static String BASE_URL = "https://files.example/";
    public static Retrofit getClientWithUrl(String url) {
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES) // write timeout
                .readTimeout(5, TimeUnit.MINUTES) // read timeout
                .build();

        // With no converter factory added, service methods must use raw OkHttp bodies such as
        // ResponseBody.
        return    retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                .client(client)
                    .build();
    }
}
