package com.bellarel.caricature.maker.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bellarel.caricature.maker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The screen between the splash and the home screen: it shows the start-up interstitial once it
 * has loaded, and goes home when the ad is closed or none loads.
 */
public class AdsActivity extends AppCompatActivity {
    /** True once the start-up ad has been shown; the home screen clears it. */
    public static boolean isLoaded = false;

    public static boolean isNetworkAvailable(Context context) {
        return CoupleEditActivtyOld.isNetworkAvailable(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        InterstitialAd.load(this, getString(R.string.interAd), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                goHome();
                            }
                        });
                        isLoaded = true;
                        interstitialAd.show(AdsActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        goHome();
                    }
                });
    }

    private void goHome() {
        startActivity(new Intent(this, HomePageActivityOld.class));
        finish();
    }
}
