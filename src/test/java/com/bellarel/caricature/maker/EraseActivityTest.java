/*
 * Tests EraseActivityOld, which cuts a face out of a photo, and also the permission screen that a
 * refused permission leads to. setUp hands TestSupport.photo() to the erase screen through
 * HomePageActivityOld.filtered and clears Utility.isFromEdit; erase() then starts the screen with
 * "checkactivity" set to "HomePageOld" and runs its posted work. The Auto, Auto Pro, manual brush
 * and Next paths are each judged on the bitmap shown in ivUserImage or left in Utility statics.
 * The assertions expect a transparent background at (5, 5), the skin face at (150, 200) and hair
 * at (150, 60).
 */
package com.bellarel.caricature.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bellarel.caricature.maker.Activities.HomePageActivityOld;
import com.bellarel.caricature.maker.CustomView.EraserViewOld;
import com.bellarel.caricature.maker.notification.PermissomAct;
import com.bellarel.caricature.maker.util.PermissionUtils1;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.Utility;
import com.bellarel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * NATIVE graphics mode gives real bitmap pixels for the alpha and colour checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseActivityTest {
    /**
     * Kept so later checks can tell by reference whether the shown bitmap was replaced.
     */
    private Bitmap photo;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        photo = TestSupport.photo();
        HomePageActivityOld.filtered = photo;
        // A static, so it is reset before each test; the Next test sets it to true partway
        // through.
        Utility.isFromEdit = false;
    }

    private EraseActivityOld erase() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraseActivityOld.class).putExtra("checkactivity", "HomePageOld");
        EraseActivityOld erase = Robolectric.buildActivity(EraseActivityOld.class, intent).setup().get();
        // Runs work the screen posted while starting, so tests begin from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return erase;
    }

    private static Bitmap shown(EraseActivityOld erase) {
        // Assumes ivUserImage holds a BitmapDrawable; any other drawable type would throw a
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) erase.findViewById(R.id.ivUserImage)).getDrawable()).getBitmap();
    }

    @Test
    public void autoCutsTheFaceAndHairOntoTransparencyAndTheBarFeathersIt() throws Exception {
        EraseActivityOld erase = erase();
        erase.findViewById(R.id.tvAutoErase).performClick();
        // Advances the main looper by six seconds so the auto cut's delayed work completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Bitmap cut = Utility.finalCropbitmap;
        assertNotNull(cut);
        // The background corner must become fully transparent while the face stays fully opaque in
        // its own colour.
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(255, Color.alpha(cut.getPixel(150, 200)));
        assertEquals(Color.rgb(225, 180, 150), cut.getPixel(150, 200) | 0xff000000);
        assertTrue("the hair above the face is kept", Color.alpha(cut.getPixel(150, 60)) > 0);
        // Auto also keeps the detected cut here, which the manual test later compares against.
        assertNotNull(Utility.userDetected);

        ((SeekBar) erase.findViewById(R.id.seekBarFeather)).setProgress(8);
        // Feathering produces a new bitmap rather than changing the cut in place.
        assertNotSame(cut, shown(erase));
    }

    @Test
    public void autoProCutsThePhotoWithTheMaskTheServerReturns() throws Exception {
        // Registers TestMediaProvider under the "media" authority that MediaStore URIs use.
        Robolectric.setupContentProvider(TestMediaProvider.class, "media");
        // Points the "facehairsegment" effect at a StubServer host, so Auto Pro's request gets the
        // server's mask.
        new Sharedpreference(RuntimeEnvironment.getApplication()).setApiLinkForEffect("facehairsegment", "https://primary.example/segment/");
        EraseActivityOld erase = erase();
        erase.findViewById(R.id.autopro).performClick();
        // Compared by reference: the wait ends when the shown bitmap is no longer the original
        // photo.
        TestSupport.idleUntil(() -> shown(erase) != photo);
        Bitmap cut = shown(erase);
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(255, Color.alpha(cut.getPixel(150, 200)));
    }

    @Test
    public void manualDrawsAndErasesWithTheBrushAndDoneKeepsTheResult() throws Exception {
        EraseActivityOld erase = erase();
        erase.findViewById(R.id.tvManualErase).performClick();
        // First use: the help dialog; a tap on it starts manual mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.main_ralative).performClick();
        // Lets the manual mode finish starting before its views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        RelativeLayout manual = erase.findViewById(R.id.rlManual);
        assertEquals(View.VISIBLE, manual.getVisibility());
        // The manual layout stacks a ZoomView at index 0 and the eraser view at index 1.
        EraserViewOld eraser = (EraserViewOld) manual.getChildAt(1);
        assertTrue(manual.getChildAt(0) instanceof ZoomView);

        erase.findViewById(R.id.tvEraser).performClick();
        // First use of the erase brush shows its tutorial; touching it switches the mode.
        View tutorial = ShadowDialog.getLatestDialog().findViewById(R.id.erase_webView);
        // One touch on the tutorial closes it and switches the brush to erasing.
        tutorial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ((SeekBar) erase.findViewById(R.id.seekBarSize)).setProgress(60);
        // Taken before the stroke, so the opaque-pixel count can be compared afterwards.
        Bitmap before = eraser.getFinalBitmap();
        long now = SystemClock.uptimeMillis();
        float[] inView = new float[]{150, 200};
        eraser.getMatrix().mapPoints(inView);
        // The stroke starts at (1, 1) and moves to the view's centre, so the brush passes over the
        // photo.
        eraser.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        eraser.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, eraser.getWidth() / 2f, eraser.getHeight() / 2f, 0));
        eraser.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, eraser.getWidth() / 2f, eraser.getHeight() / 2f, 0));
        // The erase stroke must change how many pixels are opaque.
        assertNotEquals(countOpaque(before), countOpaque(eraser.getFinalBitmap()));

        // Done leaves manual mode and shows the result again in ivUserImage.
        erase.findViewById(R.id.iconDone).performClick();
        assertEquals(View.VISIBLE, erase.findViewById(R.id.ivUserImage).getVisibility());
        assertNotNull(Utility.finalCropbitmap);

        Bitmap detected = Utility.userDetected;
        erase.findViewById(R.id.tvAutoErase).performClick();
        // Auto must show the saved detection again, not the bitmap after the manual stroke.
        assertTrue("Auto shows the detection, not the manual edit", detected.sameAs(shown(erase)));
    }

    /**
     * Samples every second pixel in each direction, so a 300x400 bitmap is checked at 150 x 200 =
     * 30000 points; any alpha above 0 counts.
     */
    private static int countOpaque(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) count++;
            }
        }
        return count;
    }

    @Test
    public void nextTrimsSavesTheCutAndReturnsToTheCaller() throws Exception {
        EraseActivityOld erase = erase();
        erase.findViewById(R.id.tvAutoErase).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        erase.findViewById(R.id.tvNext).performClick();
        // Next trims and saves before finishing, so the test waits for isFinishing.
        TestSupport.idleUntil(erase::isFinishing);
        // 141 is the result the editors' tests feed back to mean a new cut.
        assertEquals(141, shadowOf(erase).getResultCode());
        assertNotNull(Utility.finalCropbitmapGray);
        Bitmap gray = Utility.finalCropbitmapGray;
        int p = gray.getPixel(gray.getWidth() / 2, gray.getHeight() / 2);
        // The grey copy has equal red and green channels at its centre.
        assertEquals(Color.red(p), Color.green(p));
        File[] saved = new File(erase.getApplicationInfo().dataDir, "Cartoon").listFiles();
        // Next saves exactly one file under the app's Cartoon folder.
        assertEquals(1, saved.length);

        Utility.isFromEdit = true;
        EraseActivityOld fromEdit = erase();
        fromEdit.findViewById(R.id.tvNext).performClick();
        TestSupport.idleUntil(fromEdit::isFinishing);
        // With isFromEdit set, Next returns 852 instead of 141.
        assertEquals(852, shadowOf(fromEdit).getResultCode());
    }

    @Test
    public void aRefusedPermissionLeadsToThePermissionScreenThatRechecksThenOpensSettings() throws Exception {
        // Built without setup, which is enough for anaylyze to start an activity from it.
        Activity host = Robolectric.buildActivity(HomePageActivityOld.class).get();
        // The count is set to 3 before the call; with it, anaylyze starts PermissomAct.
        PermissionUtils1.count = 3;
        PermissionUtils1.anaylyze(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissomAct.class.getName(), intent.getComponent().getClassName());

        PermissomAct screen = Robolectric.buildActivity(PermissomAct.class, intent).setup().get();
        Button button = screen.findViewById(R.id.btn);
        // The first press re-checks the still-refused permissions and relabels the button to the
        // settings text.
        button.performClick();
        assertEquals(screen.getString(R.string.settingallow), button.getText().toString());
        button.performClick();
        // The second press opens the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        PermissomAct granted = Robolectric.buildActivity(PermissomAct.class, intent).setup().get();
        granted.findViewById(R.id.btn).performClick();
        // Once the permissions are granted, one press ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(granted).getResultCode());
    }
}
