/*
 * Shows a full-screen purchase screen for one in-app product, with a looping promo video, a
 * countdown before the close icon appears, and a price taken from product details. One
 * BillingClient, built in setPriceText, serves two passes. The price pass connects, queries the
 * product and caches its formatted price in the "PricePrefs" preferences and the static temp. The
 * buy pass is started by the buy area or the restore text: it reconnects, queries the same
 * product, launches the billing flow and then queries owned purchases. Every purchase that comes
 * back ends in processPurchase, which stores the entitlement flag, acknowledges new purchases,
 * logs an analytics event and closes the screen on success.
 */
package com.bellarel.caricature.maker.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.WaitDialogue_x;

import java.util.List;

public class InAppMainActivity extends AppCompatActivity {

    /**
     * Built once in setPriceText, which onCreate calls; every billing method here uses this
     * client, so none of them may run before onCreate reaches that call.
     */
    BillingClient billingClient;

    ConstraintLayout buyLayout;
    TextView priceText, restorePurchaseText;
    ConstraintLayout rootLayout;
    TextView policyText;
    TextView termText;
    ImageView crossicon;
    VideoView videoView;
    Sharedpreference sharedPreference;
    Dialog loadingDialog;
    /**
     * Static, so the last formatted price outlives this screen instance; only
     * cachePriceFromDetails sets it, and it may hold null.
     */
    public static String temp;
    /**
     * Holds the cached price under "inAppPriceString" and a has-price flag under "inAppPriceBool";
     * onCreate reads both back 2000 ms after the screen opens.
     */
    SharedPreferences pricePrefs;
    private boolean OldVsNew = false;
    /**
     * Result of the last launchBillingFlow call; only an OK result goes on to query owned
     * purchases.
     */
    BillingResult billingFlowResult;
    FirebaseAnalytics mFirebaseAnalytics;
    private TextView countdown_text;

    /**
     * Handles the owned-purchases query made after the billing flow opens. OK with a list sends
     * each purchase to processPurchase, and a cancel or an already-owned item closes the screen.
     * Any other code, or OK with a null list, does nothing.
     */
    private void handlePurchases(BillingResult result, @Nullable List<Purchase> purchases) {
        if (result.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                processPurchase(purchase);
            }
        } else if (result.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            finish();
        } else if (result.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            finish();
        }
    }

    /**
     * Purchases listener given to the BillingClient builder; purchases reported when a billing
     * flow completes reach processPurchase, while error and cancel results are ignored here.
     */
    private void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                processPurchase(purchase);
            }
        }
    }

    /**
     * Buy-pass callback. Only one product is queried, so index 0 is that product and is bought; an
     * empty list or any non-OK result writes "N.A." into the price text instead.
     */
    private void onPurchaseProductDetails(@NonNull BillingResult productDetailsResult, @Nullable List<ProductDetails> productDetailsList) {
        if (productDetailsResult.getResponseCode() == BillingResponseCode.OK && productDetailsList != null) {
            if (!productDetailsList.isEmpty()) {
                launchPurchaseFlow(productDetailsList.get(0));
            } else {
                priceText.setText("N.A.");
            }
        } else {
            priceText.setText("N.A.");
        }
    }

    /**
     * Price-pass callback. Price and flag are written together only when the formatted price is
     * not null, so the flag never marks a missing string; failures show "N.A." at once.
     */
    private void cachePriceFromDetails(@NonNull BillingResult productDetailsResult, @Nullable List<ProductDetails> productDetailsList) {
        if (productDetailsResult.getResponseCode() == BillingResponseCode.OK && productDetailsList != null) {
            if (!productDetailsList.isEmpty()) {
                temp = productDetailsList.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice();

                if (temp != null) {
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so the delayed read in onCreate already sees the new value.
                    SharedPreferences.Editor editor = pricePrefs.edit();
                    editor.putString("inAppPriceString", temp);
                    editor.putBoolean("inAppPriceBool", true);
                    editor.apply();
                }
            } else {
                priceText.setText("N.A.");
            }
        } else {
            priceText.setText("N.A.");
        }
    }

    /**
     * First connection of the client; on setup OK it runs the price query. A dropped connection
     * hands over to startPurchaseFlow, which reconnects and continues with the buy query instead.
     */
    public void establishConnection_for_price() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                startPurchaseFlow();
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    showProductsForPrice();
                }
            }
        });
    }

    /**
     * Starts the buy pass by reconnecting the shared client; on setup OK it queries the product to
     * buy. A disconnect calls this method again, so reconnecting repeats for as long as the
     * service keeps dropping, while a non-OK setup result ends the pass without a message.
     */
    void startPurchaseFlow() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                startPurchaseFlow();
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    queryPurchaseProduct();
                }
            }
        });
    }

    /**
     * Stores and finalizes one purchase. PURCHASED stores the acknowledgement state read above
     * under "inAppPurchase" and acknowledges the purchase with its token if needed. Every other
     * state stores false and shows a toast. The second block then logs a purchase event and closes
     * the screen, or logs "continue_clicked_event" for any other state.
     */
    void processPurchase(Purchase purchases) {
        int purchaseState = purchases.getPurchaseState();
        Boolean isAck = purchases.isAcknowledged();
        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
            sharedPreference.checkInAppPurchage("inAppPurchase", isAck);
            if (!purchases.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchases.getPurchaseToken())
                                .build();

                // The acknowledgement answers asynchronously, after finish at the end of this
                // method has already run; its listener only shows a toast and changes no stored
                // state.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    Toast.makeText(InAppMainActivity.this, "Purchase Acknowledged..", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(InAppMainActivity.this, "Purchase is not Acknowledged..", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        } else if (purchaseState == Purchase.PurchaseState.PENDING) {
            sharedPreference.checkInAppPurchage("inAppPurchase", false);
            Toast.makeText(this, "Purchase Pending...", Toast.LENGTH_SHORT).show();
        } else if (purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            sharedPreference.checkInAppPurchage("inAppPurchase", false);
            Toast.makeText(this, "Purchase Unspecified...", Toast.LENGTH_SHORT).show();
        } else {
            sharedPreference.checkInAppPurchage("inAppPurchase", false);
            Toast.makeText(this, "Purchase Failed...", Toast.LENGTH_SHORT).show();

        }

        // Kept after the state switch so that the flag is stored and the acknowledgement requested
        // before the screen finishes.
        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
            String id = purchases.getOrderId();
            Bundle p = new Bundle();
            p.putString(FirebaseAnalytics.Param.ITEM_ID, id);
            p.putString(FirebaseAnalytics.Param.ITEM_NAME, "BellaRelCaricature");
            p.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            p.putDouble(FirebaseAnalytics.Param.VALUE, 599.0);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, p);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("continue_clicked", "Continue");
            mFirebaseAnalytics.logEvent("continue_clicked_event", bundle);
        }
    }

    /**
     * Keeps the countdown text up for about 3.1 seconds, ticking every 200 ms, and then swaps it
     * for the close icon; onFinish makes the swap even if no tick reached the else branch.
     */
    public void initCountDownTimer() {
        new CountDownTimer(3100, 200) {
            @Override
            public void onTick(long millisecondUntilFinished) {
                long secondRemaining = millisecondUntilFinished / 100;
                if (secondRemaining > 0) {
                    countdown_text.setText(String.valueOf(secondRemaining));
                } else {
                    crossicon.setVisibility(View.VISIBLE);
                    countdown_text.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFinish() {
                crossicon.setVisibility(View.VISIBLE);
                countdown_text.setVisibility(View.GONE);
                cancel();
            }
        }.start();
    }

    /**
     * Back closes the screen at once, without waiting for the countdown that gates the close icon.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before setContentView, so the fullscreen and
        // no-title setup must stay above it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.in_app_screen);
        if (getIntent().hasExtra("classname")) {
            getIntent().getStringExtra("classname");
        }

        pricePrefs = getSharedPreferences("PricePrefs", Context.MODE_PRIVATE);
        sharedPreference = new Sharedpreference(this);

        OldVsNew = sharedPreference.getAbResult("ABtesting");
        rootLayout = findViewById(R.id.rootParent);
        loadingDialog = WaitDialogue_x.show(this, "Loading...");

        videoView = findViewById(R.id.videoView2);
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.promo_video);
        videoView.setVideoURI(uri);
        videoView.start();
        loadingDialog.dismiss();
        // Once the video is prepared it loops; onResume starts playback again when the screen
        // comes back.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        priceText = findViewById(R.id.textView10);
        ConstraintLayout cross_btn = findViewById(R.id.cross_btn_enh);
        buyLayout = findViewById(R.id.constraintLayout3);
        restorePurchaseText = findViewById(R.id.restorePurchaseTxt);
        policyText = findViewById(R.id.policytxt);
        termText = findViewById(R.id.termtext);
        countdown_text = findViewById(R.id.text_time_count);
        crossicon = findViewById(R.id.crossicon);
        countdown_text.setVisibility(View.VISIBLE);
        // Hidden until the countdown timer ends.
        crossicon.setVisibility(View.GONE);

        initCountDownTimer();

        // Builds the BillingClient and starts the price pass. It must run before any click can
        // reach startPurchaseFlow, because both use billingClient.
        setPriceText();


        crossicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Restore and buy share one path: both reconnect and launch the billing flow, and items
        // already owned come back through the owned-purchases query.
        restorePurchaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchaseFlow();
            }
        });

        buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchaseFlow();
            }
        });

        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy.html"));
                startActivity(browserIntent);
            }
        });

        termText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy.html"));
                startActivity(i);
            }
        });

        // After 2000 ms the root layout is shown and any cached price fills the price text. A
        // price fetched in this run appears only if it was stored before the delay ended;
        // otherwise the value from an earlier run is shown, or the layout's own text stays.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rootLayout.setVisibility(View.VISIBLE);

                // Show the price cached by an earlier product details query
                if (pricePrefs.getBoolean("inAppPriceBool", false)) {

                    if (pricePrefs.getString("inAppPriceString", null) != null) {
                        priceText.setText(pricePrefs.getString("inAppPriceString", "N.A."));
                    }
                }
            }
        }, 2000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    /**
     * Opens the billing sheet for one product. launchBillingFlow returns at once, so OK only means
     * the sheet opened. The owned-purchases query then runs straight away, without waiting for the
     * user's choice, while the purchase made in the sheet arrives through onPurchasesUpdated.
     */
    void launchPurchaseFlow(ProductDetails productDetails) {
        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        billingFlowResult = billingClient.launchBillingFlow(this, billingFlowParams);
        if (billingFlowResult.getResponseCode() == BillingResponseCode.OK) {
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            billingClient.queryPurchasesAsync(
                    params,
                    (billingResult, mutableList) -> handlePurchases(billingResult, mutableList)
            );
        } else {
            Toast.makeText(this, "Hello", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Buy-pass query for the single INAPP product id; its reply goes to onPurchaseProductDetails,
     * which launches the flow.
     */
    @SuppressLint("SetTextI18n")
    void queryPurchaseProduct() {
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("adfree_inapp_photocartooncaricaturemaker")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            onPurchaseProductDetails(billingResult, productDetailsList);
        });
    }

    /**
     * The library needs enablePendingPurchases before it builds a client; the listener routes
     * billing-flow results to onPurchasesUpdated before the price connection starts.
     */
    public void setPriceText() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(((billingResult, mutableList) -> {
            onPurchasesUpdated(billingResult, mutableList);
        })).build();
        establishConnection_for_price();
    }

    /**
     * Same product query as queryPurchaseProduct, but its reply only caches the price and never
     * launches a flow.
     */
    public void showProductsForPrice() {
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("adfree_inapp_photocartooncaricaturemaker")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(params, ((billingResult, mutableList) -> {
            cachePriceFromDetails(billingResult, mutableList);
        }));
    }
}
