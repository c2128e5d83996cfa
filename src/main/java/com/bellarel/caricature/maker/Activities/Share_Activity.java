/*
 * The last screen of the flow. It shows a copy of Utility.finalCaricature, or the launcher icon
 * when that is null, saves it once as a PNG in the app-named folder 200 ms after creation, and
 * offers sharing. The generic share button and each per-app button insert a new MediaStore image
 * entry, write the bitmap into it and send its URI in an ACTION_SEND intent. The per-app buttons
 * also add a promotional text and limit the intent to one package. An interstitial ad is loaded in
 * onCreate, shown if ready when the user goes back or home, and destroyed in onDestroy.
 */
package com.bellarel.caricature.maker.Activities;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.InterstitialAd;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.util.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Share_Activity extends AppCompatActivity
{
    /**
     * Set by findView before any save or share. Every save or share writes a copy of it, never
     * this instance.
     */
    private Bitmap bitmapimg;
    private InterstitialAd interstitialAdFb;
    private ImageView iv_facebook;
    private ImageView iv_home;
    private ImageView iv_insta;
    private ImageView iv_pinterest;
    private ImageView iv_rateus;
    private ImageView iv_shareClick;
    private ImageView iv_shareback;
    private ImageView iv_shareimg;
    private ImageView iv_twitter;
    private ImageView iv_whatsap;

    private void clickAble() {

        // Does nothing when bitmapimg is null. Each tap inserts a new MediaStore entry and writes
        // the bitmap into it as a JPEG at quality 100. A failure is only printed, and the intent
        // still carries the URI.
        iv_shareClick.setOnClickListener( new OnClickListener() {
            public void onClick(View view) {

                if (Share_Activity.this.bitmapimg != null) {
                    Intent share = new Intent( Intent.ACTION_SEND );
                    share.setType( "image/jpeg" );
                    ContentValues values = new ContentValues();
                    values.put( MediaStore.Images.Media.TITLE, "title" );
                    values.put( MediaStore.Images.Media.MIME_TYPE, "image/jpeg" );
                    Uri uri = Share_Activity.this.getContentResolver().insert( Images.Media.EXTERNAL_CONTENT_URI, values );
                    try {
                        OutputStream outputStream = Share_Activity.this.getContentResolver().openOutputStream( uri );
                        Share_Activity.this.bitmapimg.copy( Bitmap.Config.ARGB_8888, false ).compress( Bitmap.CompressFormat.JPEG, 100, outputStream );
                        outputStream.close();
                    } catch (Exception e) {
                        System.err.println( e.toString() );
                    }
                    share.putExtra( Intent.EXTRA_STREAM, uri );
                    Share_Activity.this.startActivity( Intent.createChooser( share, "Share Image" ) );
                }
            }
        } );
        // Each app button passes one package name to shareMethod, which limits the share intent to
        // that app.
        iv_pinterest.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                Share_Activity.this.shareMethod( "in.pinterest.com" );
            }
        } );
        iv_facebook.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                Share_Activity.this.shareMethod( "com.facebook.katana" );
            }
        } );

        iv_insta.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                Share_Activity.this.shareMethod( "com.instagram.android" );
            }
        } );
        iv_whatsap.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View view) {
                Share_Activity.this.shareMethod( "com.whatsapp" );
            }
        } );
        iv_twitter.setOnClickListener( new OnClickListener() {
            public void onClick(View view) {
                Share_Activity.this.shareMethod( "com.twitter.android" );
            }
        } );
        // Opens the store app through a market: URI, and opens the web store page instead when no
        // app handles that URI.
        iv_rateus.setOnClickListener( new OnClickListener() {
            public void onClick(View view) {
                String appPackageName = Share_Activity.this.getPackageName();
                try {
                    Share_Activity.this.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + appPackageName ) ) );
                } catch (ActivityNotFoundException e) {
                    Share_Activity.this.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/details?id=" + appPackageName ) ) );
                }
            }
        } );

        iv_shareback.setOnClickListener( new OnClickListener() {
            public void onClick(View view) {
                Share_Activity.this.onBackPressed();
            }
        } );
        // CLEAR_TOP returns to a home screen already in the task and removes the activities above
        // it. The ad is shown after that navigation starts.
        iv_home.setOnClickListener( new OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent( Share_Activity.this, HomePageActivityOld.class );
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                Share_Activity.this.startActivity( intent );
                Share_Activity.this.showFbInterstitialAd();
            }
        } );
    }

    /**
     * Must run before clickAble and before the delayed saveImage, because it sets the bitmapimg
     * they read. The shown image and bitmapimg are separate mutable ARGB_8888 copies, so neither
     * is Utility.finalCaricature itself.
     */
    private void findView() {
        if (Utility.finalCaricature != null) {
            this.bitmapimg = Utility.finalCaricature.copy( Bitmap.Config.ARGB_8888, true );
        } else {
            this.bitmapimg = BitmapFactory.decodeResource( getResources(), R.mipmap.ic_launcher );
        }
        this.iv_home = findViewById( R.id.iv_home );
        this.iv_shareback = findViewById( R.id.iv_shareback );
        this.iv_shareimg = findViewById( R.id.iv_shareimg );
        this.iv_shareimg.setImageBitmap( this.bitmapimg.copy( Bitmap.Config.ARGB_8888, true ) );
        this.iv_pinterest = findViewById( R.id.iv_pinterest );
        this.iv_facebook = findViewById( R.id.iv_facebook );

        this.iv_insta = findViewById( R.id.iv_insta );
        this.iv_whatsap = findViewById( R.id.iv_whatsap );
        this.iv_twitter = findViewById( R.id.iv_twitter );
        this.iv_rateus = findViewById( R.id.iv_rateus );
        this.iv_shareClick = findViewById( R.id.iv_shareClick );
    }

    /**
     * Loading runs asynchronously. showFbInterstitialAd shows the ad only once isAdLoaded reports
     * true, so a back press before that shows nothing.
     */
    private void loadInterstitialAd() {
        this.interstitialAdFb = new InterstitialAd( this, getResources().getString( R.string.fbInterstitialAd ) );
        this.interstitialAdFb.loadAd( this.interstitialAdFb.buildLoadAdConfig().build() );
    }

    /**
     * Saves bitmapimg, the picture this screen shows and shares, as a PNG. It is named by
     * year_month_day_hour_minute_second, so two saves within one second write the same file.
     */
    private void saveImage() {
        FileOutputStream outStream;
        File directory = new File( Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString( R.string.app_name ) );
        // Creates the app-named folder on first use.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        SimpleDateFormat sdfDate = new SimpleDateFormat( "yyyy_MM_dd_HH_mm_ss" );
        Date now = new Date();
        String fileName = "";
        try {
            fileName = directory.getAbsolutePath() + "/" + sdfDate.format( now ) + ".png";
        } catch (Exception e) {
            fileName = null;
        }
        // An exception on open or write is only printed, and the toast and media scan are skipped.
        try {
            outStream = new FileOutputStream( fileName );
            bitmapimg.copy( Bitmap.Config.ARGB_8888, true ).compress( Bitmap.CompressFormat.PNG, 100, outStream );
            outStream.flush();
            outStream.close();
            // Asks the media scanner to index the new file, passing a FileProvider content URI for
            // it.
            sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile( this, getString( R.string.file_provider_authority ), new File( fileName ) ) ) );

            Toast.makeText( this, "Image Saved!", Toast.LENGTH_SHORT ).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call inserts a new MediaStore entry declared as JPEG but writes the bitmap into it as a
     * PNG. It attaches that URI with a promotional text and a store link and limits the intent to
     * packageName before opening the chooser. A write failure is only printed, and the share still
     * goes ahead.
     */
    private void shareMethod(String packageName) {
        Toast.makeText( this, "Please Wait !", Toast.LENGTH_SHORT ).show();
        Intent share = new Intent( Intent.ACTION_SEND);
            share.setType( "image/jpeg" );
            share.putExtra( Intent.EXTRA_TEXT, "I love " +this.getApplicationContext().getString(R.string.app_name)+ " App. Try it" +" \n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName() );
            ContentValues values = new ContentValues();
            values.put( MediaStore.Images.Media.TITLE, "title" );
            values.put( MediaStore.Images.Media.MIME_TYPE, "image/jpeg" );

            Uri uri = getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );

            try {
            OutputStream outstream = getContentResolver().openOutputStream(uri);
            bitmapimg.copy(Bitmap.Config.ARGB_8888,false).compress(Bitmap.CompressFormat.PNG, 100, outstream);
            outstream.close();
        }
        catch (Exception e)
            {
            System.err.println( e.toString() );
        }
        share.putExtra( Intent.EXTRA_STREAM, uri );
        share.setPackage( packageName );
            startActivity( Intent.createChooser( share, "Share Image" ) );
    }
    /**
     * The null check covers the time before loadInterstitialAd has run. The ad is shown only if
     * loading has finished.
     */
    private void showFbInterstitialAd() {
        if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
            if (interstitialAdFb.isAdLoaded()) {
                interstitialAdFb.show();
            }
        }

    }
    /**
     * super.onBackPressed closes the screen first, and then the ad is shown if it has loaded.
     */
    public void onBackPressed() {
        super.onBackPressed();
        showFbInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen on while this share screen is in front.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        setContentView( R.layout.activity_share_ );
        loadInterstitialAd();
        findView();
        clickAble();
        // saveImage runs 200 ms later on the main thread, once each time onCreate runs, so
        // recreating the activity saves another file.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Share_Activity.this.saveImage();
            }
        }, 200);
    }
    @Override
    protected void onDestroy() {
        // Releases the ad when the screen is destroyed. The null check covers destruction before
        // the ad was created.
        if (interstitialAdFb != null) {
            interstitialAdFb.destroy();
        }
        super.onDestroy();
    }

}
