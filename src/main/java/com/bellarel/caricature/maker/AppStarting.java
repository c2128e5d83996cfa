/*
 * Initializes the Audience Network ads SDK once, when the application process starts.
 */
package com.bellarel.caricature.maker;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;


public class AppStarting extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }


}
