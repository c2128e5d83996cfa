package com.bellarel.caricature.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import com.bellarel.caricature.maker.Model.AllCategoryModel;
import com.bellarel.caricature.maker.util.Sharedpreference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: waiting on the app, and the inputs the tests make. */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper (and lets background work finish) until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits until the activity starts another one and returns its intent. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A photo: a skin-coloured oval face with dark hair on a light background. */
    static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 240, 250));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(40, 30, 20));
        canvas.drawOval(70, 40, 230, 220, paint);
        paint.setColor(Color.rgb(225, 180, 150));
        canvas.drawOval(90, 90, 210, 300, paint);
        return bitmap;
    }

    /** Serves the bitmap as a content URI, as the gallery hands a picked picture back. */
    static Uri pictureUri(Context context, Bitmap bitmap) {
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    /** Stores the template lists as Splash does, from the stand-in server's images. */
    static void storeTemplates(Context context) {
        Sharedpreference preferences = new Sharedpreference(context);
        List<AllCategoryModel> men = new ArrayList<>();
        men.add(template("m1", "120:80,280:260", "200:170", "0"));
        List<AllCategoryModel> couple = new ArrayList<>();
        couple.add(template("c1", "40:80,180:240;220:80,360:240", "110:160;290:160", "0;0"));
        List<AllCategoryModel> all = new ArrayList<>(couple);
        all.addAll(men);
        preferences.SaveCategoryListData(men, "menList");
        preferences.SaveCategoryListData(new ArrayList<>(), "womenList");
        preferences.SaveCategoryListData(couple, "coupleList");
        preferences.SaveCategoryListData(new ArrayList<>(), "kidsList");
        preferences.SaveCategoryListData(all, "recommendedList");
    }

    private static AllCategoryModel template(String id, String coordinate, String rotation, String angle) {
        String base = "https://primary.example/images/" + id;
        return new AllCategoryModel(id, base + "_back.png", base + "_front.png", base + "_thumb.png", coordinate, rotation, angle, "false");
    }
}
