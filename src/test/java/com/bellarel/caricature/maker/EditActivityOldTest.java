/*
 * Tests the single-face editor Edit_Activity_Old. templateAndFace fills its static inputs (a
 * 400x400 sky back layer, a body drawn on grayBitmap, one face slot with its rotation point and
 * angle, and a cut face in Utility statics); setUp then starts the activity and waits until the
 * EditCustomview reports isComplete. Checks draw that view into a bitmap and read the pixel at the
 * centre of the face box X0..X1, Y0..Y1 or in the body below it. Cloud cartoon tests switch a
 * StubServer host to failing, and the @After method switches it back.
 */
package com.bellarel.caricature.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.bellarel.caricature.maker.Activities.Edit_Activity_Old;
import com.bellarel.caricature.maker.Activities.FilterActivity;
import com.bellarel.caricature.maker.CustomView.EditCustomview;
import com.bellarel.caricature.maker.util.Utility;
import com.bellarel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * NATIVE graphics mode gives real Canvas pixels, which every pixel check here reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityOldTest {
    private Edit_Activity_Old editor;
    private EditCustomview view;

    /** A template (sky back layer, body front layer) and a face cut on the erase screen. */
    static void templateAndFace() {
        Bitmap back = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // The flat sky colour is what a pixel shows where no face is drawn.
        back.eraseColor(Color.rgb(120, 190, 240));
        Bitmap front = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // The body is a red rectangle from x 100 to 300 and y 260 to 400 on an otherwise
        // transparent layer.
        new Canvas(front).drawRect(100, 260, 300, 400, paint(Color.rgb(200, 40, 40)));
        Edit_Activity_Old.backBitmap = back;
        Edit_Activity_Old.grayBitmap = front;
        // Cleared, so only the back layer and grayBitmap form the template.
        Edit_Activity_Old.mainBitmap = null;
        // One slot given as two x:y corners: x 120 to 280 and y 80 to 260.
        Edit_Activity_Old.coordinate = "120:80,280:260";
        // The slot's centre: (120+280)/2 = 200 and (80+260)/2 = 170.
        Edit_Activity_Old.rotatePoint = "200:170";
        Edit_Activity_Old.angle = 0;
        // A fresh start: no chin fit from the preset flow.
        com.bellarel.caricature.maker.AdjustFace.Constant.xAxis = 0;
        com.bellarel.caricature.maker.AdjustFace.Constant.yAxis = 0;
        com.bellarel.caricature.maker.AdjustFace.Constant.xyInset = 0;
        Bitmap face = Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888);
        // A skin-coloured oval on transparency, so the face has one flat colour (spread 225 - 150
        // = 75, far from grey).
        new Canvas(face).drawOval(0, 0, 160, 200, paint(Color.rgb(225, 180, 150)));
        Utility.finalCropbitmap = face;
        // The grey copy is built from the same face so both inputs match.
        Utility.finalCropbitmapGray = new com.devs.sketchimage.SketchImage.Builder(null, face).build().getImageAs(0, 100);
        EraseActivityOld.filteredAutoPro = TestSupport.photo();
    }

    private static android.graphics.Paint paint(int color) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(color);
        return paint;
    }

    @Before
    public void setUp() throws Exception {
        // Started before templateAndFace and the activity, so requests made while starting reach
        // StubServer.
        StubServer.start();
        templateAndFace();
        editor = Robolectric.buildActivity(Edit_Activity_Old.class).setup().get();
        view = editor.findViewById(R.id.iv_custom_edit);
        // Pixel reads before the view is complete would see only the template.
        TestSupport.idleUntil(() -> view.isComplete);
    }

    private int faceCentre() {
        // Uses the view's face box X0..X1, Y0..Y1, which is already in view pixels, so no scaling
        // from template pixels is needed.
        return pixel((view.X0 + view.X1) / 2, (view.Y0 + view.Y1) / 2);
    }

    /** The body, below the face. */
    private int body() {
        // Template row 330 lies inside the body's 260 to 400 band; the x of the face centre (200
        // in template pixels) lies inside its 100 to 300 width.
        return pixel((view.X0 + view.X1) / 2, view.getHeight() * 330f / 400);
    }

    /**
     * Renders the whole view into a bitmap of its own size; the view must be laid out first.
     */
    private int pixel(float x, float y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel((int) x, (int) y);
    }

    /** Grey, allowing for the original face showing through the opacity of 230. */
    private static boolean grey(int pixel) {
        // Spread is the largest channel minus the smallest: (120, 122, 125) gives 5 and counts as
        // grey; the skin colour gives 75 and does not.
        int spread = Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel)))
                - Math.min(Color.red(pixel), Math.min(Color.green(pixel), Color.blue(pixel)));
        return spread < 20;
    }

    @Test
    public void theFaceSitsOnTheTemplateMovesByTouchAndTheBarsSetItsOpacity() {
        assertTrue(view.isComplete);
        int centre = faceCentre();
        // OR-ing in 0xff000000 forces full alpha so the pixel compares with the opaque sky colour.
        assertNotEquals("the face covers the template there", Color.rgb(120, 190, 240), centre | 0xff000000);
        // rectF is read by reflection to get the face's box in view pixels.
        android.graphics.RectF box = org.robolectric.util.ReflectionHelpers.getField(view, "rectF");
        float left = box.left;
        float cx = box.centerX(), cy = box.centerY();
        long t = SystemClock.uptimeMillis();
        // The first touch shows the handles; the second drags the face.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, cx, cy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_DOWN, cx, cy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, cx + 30, cy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, cx + 30, cy, 0));
        box = org.robolectric.util.ReflectionHelpers.getField(view, "rectF");
        // The drag of 30 pixels must shift the box's left edge by 30, allowing 1 pixel of float
        // error.
        assertEquals(left + 30, box.left, 1f);

        ((SeekBar) editor.findViewById(R.id.myseekbar)).setProgress(100);
        // The opacity bar copies its progress straight into the static Utility.opac_value.
        assertEquals(100, Utility.opac_value);
    }

    @Test
    public void blackAndWhiteSketchAndColourTabsWithTheirEffects() throws Exception {
        editor.findViewById(R.id.iv_blackwhite).performClick();
        // Runs the click's posted work before polling begins.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.idleUntil(() -> grey(faceCentre()));
        int bw = faceCentre();
        assertTrue(grey(bw));
        editor.findViewById(R.id.iv_effect4).performClick();
        // The effect must lower the red channel below the plain black-and-white value.
        assertTrue("each effect darkens the face", Color.red(faceCentre()) < Color.red(bw));

        editor.findViewById(R.id.iv_sketch).performClick();
        // Waits for the sketch result, which replaces the black-and-white pixel.
        TestSupport.idleUntil(() -> faceCentre() != bw);
        assertTrue(grey(faceCentre()));
        editor.findViewById(R.id.iv_layoutcolor).performClick();
        // The colour tab must bring back a non-grey face.
        TestSupport.idleUntil(() -> !grey(faceCentre()));
        assertTrue(!grey(faceCentre()));
    }

    @Test
    public void refineCutsTheFaceAgainAndTheNewCutReplacesIt() throws Exception {
        editor.findViewById(R.id.refinelayout).performClick();
        Intent erase = shadowOf(editor).getNextStartedActivity();
        assertEquals(EraseActivityOld.class.getName(), erase.getComponent().getClassName());
        // The refine flow names its caller as "EditActivity" in this extra.
        assertEquals("EditActivity", erase.getStringExtra("checkactivity"));
        // Refine also stores the source photo in this static for the erase screen.
        assertNotNull(Utility.ForNewFlowImageGallery);
        Bitmap newFace = Bitmap.createBitmap(160, 200, Bitmap.Config.ARGB_8888);
        // A solid green cut fills the whole bitmap, so the face centre must be exactly this green
        // once alpha is forced.
        newFace.eraseColor(Color.rgb(10, 200, 10));
        Utility.finalCropbitmap = newFace;
        // 141 is the erase screen's result code from Next, as EraseActivityTest checks.
        shadowOf(editor).receiveResult(erase, 141, null);
        assertEquals(Color.rgb(10, 200, 10), faceCentre() | 0xff000000);
    }

    @Test
    public void anArtStyleRestylesTheFace() throws Exception {
        // Opens the art style panel before a style is picked.
        editor.findViewById(R.id.iv_layoutfx7).performClick();
        int before = faceCentre();
        editor.findViewById(R.id.iv_art3).performClick();
        TestSupport.idleUntil(() -> faceCentre() != before);
        assertNotEquals(before, faceCentre());
        // Picking a style also shows the seek bar layout.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekbar_layout).getVisibility());
    }

    @Test
    public void theAiCartoonRunsOnTheDeviceAndInTheCloud() throws Exception {
        // Opens the cartoon panel.
        editor.findViewById(R.id.iv_layoutfx1).performClick();
        int original = faceCentre();
        editor.findViewById(R.id.iv_cce1).performClick();
        // The on-device cartoon runs asynchronously, so the test waits for the face pixel to
        // change.
        TestSupport.idleUntil(() -> faceCentre() != original);
        int onDevice = faceCentre();
        assertNotEquals(original, onDevice);

        editor.findViewById(R.id.iv_cce0).performClick();
        int body = body();
        editor.findViewById(R.id.iv_cce2).performClick();
        // The server's result is checked in the body region, not on the face.
        TestSupport.idleUntil(() -> body() != body);
        assertNotEquals("the server's cartoon replaces the body", body, body());

        // Every request to this host now fails, so the third option takes its failure path.
        StubServer.failHost("cartoonify-api.example", true);
        editor.findViewById(R.id.iv_cce3).performClick();
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse("a failed request closes the dialog", ShadowDialog.getLatestDialog().isShowing());
        // After the failed request the view still takes touches.
        assertTrue(view.isClickable());
    }

    @After
    public void restoreHosts() {
        // Runs after every test, failed or not, so the failing host does not leak into the next
        // one.
        StubServer.failHost("cartoonify-api.example", false);
    }

    @Test
    public void saveHandsTheComposedPictureToTheFilterScreen() throws Exception {
        editor.findViewById(R.id.iv_save).performClick();
        // The save must start the filter screen with the composed picture left in
        // Utility.finalCaricature.
        Intent filter = TestSupport.nextStarted(editor);
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertNotNull(Utility.finalCaricature);
        assertTrue(Utility.finalCaricature.getWidth() > 0);
    }
}
