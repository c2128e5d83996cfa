/*
 * Tests the couple editor, CoupleEditActivtyOld, which places up to two cut faces on one template.
 * setUp fills the editor's static inputs (a sky back layer, a body front layer, two face slots
 * given as coordinate, rotation-point and angle strings, and the cut face in Utility statics),
 * then starts the activity and waits until the first face view reports isComplete. Most checks
 * draw a face view into a bitmap and read the pixel at the first slot's centre. addSecondFace
 * drives the pick and erase screens by hand with receiveResult, so any test that needs two faces
 * calls it first.
 */
package com.bellarel.caricature.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.Activities.CoupleEditActivtyOld;
import com.bellarel.caricature.maker.Activities.FilterActivity;
import com.bellarel.caricature.maker.Activities.HomePageActivityOld;
import com.bellarel.caricature.maker.CustomView.EditCustomview2;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.Utility;
import com.bellarel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels, which every pixel comparison in
 * these tests depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoupleEditTest {
    /**
     * Rebuilt in each setUp, so every test starts from a fresh editor.
     */
    private CoupleEditActivtyOld editor;
    /**
     * Holds one EditCustomview2 per placed face; tests cast its children to that type.
     */
    private RelativeLayout faces;

    /**
     * A filled oval on a transparent 140x160 bitmap: the corners stay transparent and the face is
     * one flat colour, so colour changes are easy to detect.
     */
    static Bitmap face(int color) {
        Bitmap face = Bitmap.createBitmap(140, 160, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(face).drawOval(0, 0, 140, 160, paint);
        return face;
    }

    /** What the erase screen leaves behind for a cut face. */
    private static void cut(Bitmap face) {
        Utility.finalCropbitmap = face;
        // The grey copy is built from the same bitmap, so the colour, grey and opacity inputs
        // always show the same face.
        Utility.finalCropbitmapGray = new com.devs.sketchimage.SketchImage.Builder(null, face).build().getImageAs(0, 100);
        // A mutable copy, so drawing on the opacity bitmap leaves finalCropbitmap untouched.
        Utility.mOpacityBitmap = face.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so any request the editor makes while starting
        // reaches StubServer.
        StubServer.start();
        // Camera and media-image permissions are granted up front, so the photo-pick flow in
        // addSecondFace is not held up by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        new Sharedpreference(RuntimeEnvironment.getApplication()).setAbResult("ABtesting", true);
        Bitmap back = Bitmap.createBitmap(400, 320, Bitmap.Config.ARGB_8888);
        // The flat sky colour is what the tests treat as "no face drawn here".
        back.eraseColor(Color.rgb(120, 190, 240));
        Bitmap front = Bitmap.createBitmap(400, 320, Bitmap.Config.ARGB_8888);
        Paint body = new Paint();
        body.setColor(Color.rgb(200, 40, 40));
        // The front layer is transparent except for a red band from y 250 to 320, the template's
        // body.
        new Canvas(front).drawRect(0, 250, 400, 320, body);
        CoupleEditActivtyOld.backBitmap = back;
        CoupleEditActivtyOld.mainBitmap = front;
        // Two slots split by ';', each as two x:y corners: slot one spans x 40 to 180 and y 80 to
        // 240, slot two x 220 to 360.
        CoupleEditActivtyOld.coordinate = "40:80,180:240;220:80,360:240";
        // Each rotation point is its slot's centre: (40+180)/2 = 110 and (80+240)/2 = 160 for the
        // first slot.
        CoupleEditActivtyOld.rotatePoint = "110:160;290:160";
        CoupleEditActivtyOld.angle = "0;0";
        // Reset here because the static keeps its value between tests and some tests select index
        // 1.
        CoupleEditActivtyOld.mCurrentPos = 0;
        // A skin-coloured face is cut before start, so the editor opens with it on the first slot.
        cut(face(Color.rgb(225, 180, 150)));
        EraseActivityOld.filteredAutoPro = TestSupport.photo();
        editor = Robolectric.buildActivity(CoupleEditActivtyOld.class).setup().get();
        faces = editor.findViewById(R.id.csl_allface);
        // Reading pixels before the face view is complete would only see the template.
        TestSupport.idleUntil(() -> ((EditCustomview2) faces.getChildAt(0)).isComplete);
        editor.onWindowFocusChanged(true);
    }

    /**
     * Renders the whole view into a bitmap of the view's own size and reads one pixel; the view
     * must already be laid out, since createBitmap rejects a zero width or height.
     */
    static int pixel(View view, float x, float y) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel((int) x, (int) y);
    }

    /** The first face's slot on the template, in view pixels. */
    private int firstFace() {
        View view = faces.getChildAt(0);
        // Scales the first slot's centre (110, 160) from the 400x320 template to view pixels; for
        // an 800x640 view this reads (220, 320).
        return pixel(view, view.getWidth() * 110f / 400, view.getHeight() * 160f / 320);
    }

    @Test
    public void theTemplateShowsWithTheFirstFaceOnIt() {
        // Only one face at start even though the template has two slots.
        assertEquals(1, faces.getChildCount());
        EditCustomview2 first = (EditCustomview2) faces.getChildAt(0);
        assertTrue(first.isComplete);
        // OR-ing in 0xff000000 forces full alpha, so the pixel compares with the opaque Color.rgb
        // value whatever alpha it was drawn with.
        assertNotEquals(Color.rgb(120, 190, 240), firstFace() | 0xff000000);
    }

    /** Picks a photo with the add button and returns the erase screen's cut as the second face. */
    private void addSecondFace() throws Exception {
        // The add button first starts a gallery pick.
        editor.findViewById(R.id.plussign).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the picked photo back as the pick result; the editor then starts the erase screen.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(TestSupport.pictureUri(editor, TestSupport.photo())));
        Intent erase = shadowOf(editor).getNextStartedActivity();
        assertEquals(EraseActivityOld.class.getName(), erase.getComponent().getClassName());
        // The picked photo is handed to the erase screen through this static.
        assertNotNull(HomePageActivityOld.filtered);
        // A green face is set as the cut before the erase result arrives, so the second face can
        // be told apart from the first.
        cut(face(Color.rgb(90, 200, 90)));
        // 141 is the result code the erase screen returns from Next, as EraseActivityTest checks.
        shadowOf(editor).receiveResult(erase, 141, null);
        // Both conditions are needed: the second view is added before its face is complete.
        TestSupport.idleUntil(() -> faces.getChildCount() == 2 && ((EditCustomview2) faces.getChildAt(1)).isComplete);
    }

    @Test
    public void aSecondFaceIsAddedThroughTheEraseScreenAndAThirdIsRefused() throws Exception {
        addSecondFace();
        assertEquals(2, faces.getChildCount());
        RecyclerView list = editor.findViewById(R.id.rv_caricatureface);
        // The face list tracks the placed faces one to one.
        assertEquals(2, list.getAdapter().getItemCount());
        editor.findViewById(R.id.plussign).performClick();
        // A third add is refused with a toast and starts no pick.
        assertEquals("Max Image Selected!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFaceIsSelectedInTheListAndDeletedWithItsHandleButNotTheLastOne() throws Exception {
        addSecondFace();
        RecyclerView list = editor.findViewById(R.id.rv_caricatureface);
        // Lets the RecyclerView lay out its rows, or getChildAt(1) would return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row's image selects that face and sets the static mCurrentPos.
        list.getChildAt(1).findViewById(R.id.iv_charbgimg).performClick();
        assertEquals(1, CoupleEditActivtyOld.mCurrentPos);
        EditCustomview2 second = (EditCustomview2) faces.getChildAt(faces.getChildCount() - 1);
        // drawInvalid runs before pointDelete is read, so the tap lands where the view draws its
        // delete handle.
        second.drawInvalid();
        tap(second, second.pointDelete.x, second.pointDelete.y);
        assertEquals(1, faces.getChildCount());
        EditCustomview2 last = (EditCustomview2) faces.getChildAt(0);
        last.drawInvalid();
        tap(last, last.pointDelete.x, last.pointDelete.y);
        // The last face is kept; deleting it only shows a toast.
        assertEquals(1, faces.getChildCount());
        assertEquals("Can't Delete Last image!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recuttingTheFirstOfTwoFacesKeepsItSelected() throws Exception {
        addSecondFace();
        RecyclerView list = editor.findViewById(R.id.rv_caricatureface);
        shadowOf(Looper.getMainLooper()).idle();
        // Selects the first face so the recut applies to index 0.
        list.getChildAt(0).findViewById(R.id.iv_charbgimg).performClick();
        assertEquals(0, CoupleEditActivtyOld.mCurrentPos);
        editor.findViewById(R.id.refinelayout).performClick();
        Intent erase = shadowOf(editor).getNextStartedActivity();
        // The blue face is set as the new cut before the erase result arrives.
        cut(face(Color.rgb(60, 60, 200)));
        shadowOf(editor).receiveResult(erase, 141, null);
        assertEquals(2, faces.getChildCount());
        // Selection must stay on the face that was recut, not move to another.
        assertEquals("the recut face stays the one edited", 0, CoupleEditActivtyOld.mCurrentPos);
        assertTrue(((EditCustomview2) faces.getChildAt(1)).isShowOuter);
    }

    private static void tap(View view, float x, float y) {
        // Both events share one down time; UP comes 10 ms after DOWN at the same point.
        long t = android.os.SystemClock.uptimeMillis();
        // Events go straight to the view, so its own touch handling runs without any parent
        // intercepting them.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theRefinePanelRecutsTheCurrentFace() {
        View refine = editor.findViewById(R.id.refinelayout);
        assertEquals(View.VISIBLE, refine.getVisibility());
        refine.performClick();
        Intent erase = shadowOf(editor).getNextStartedActivity();
        assertEquals(EraseActivityOld.class.getName(), erase.getComponent().getClassName());
        // The caller name travels in the "checkactivity" extra; the single-face editor sends
        // "EditActivity" instead.
        assertEquals("CoupleEditActivtyOld", erase.getStringExtra("checkactivity"));
    }

    @Test
    public void blackAndWhiteWithItsIntensitiesAndTheOpacityBars() throws Exception {
        int original = firstFace();
        editor.findViewById(R.id.iv_blackwhite).performClick();
        // Filters are applied asynchronously, so the test waits for the pixel to change instead of
        // reading it at once.
        TestSupport.idleUntil(() -> firstFace() != original);
        int bw = firstFace();
        // Red within 20 of blue means the face turned grey; the skin colour differs by 225 - 150 =
        // 75.
        assertEquals(Color.red(bw), Color.blue(bw), 20);
        editor.findViewById(R.id.iv_effect4_layout).performClick();
        // Effect 4 must lower the red channel below the plain black-and-white value.
        assertTrue("each intensity darkens the face", Color.red(firstFace()) < Color.red(bw));
        ((android.widget.SeekBar) editor.findViewById(R.id.color_picker)).setProgress(120);
        // The opacity bar writes its progress straight into the static Utility.opac_value.
        assertEquals(120, Utility.opac_value);
        editor.findViewById(R.id.iv_sketch).performClick();
        TestSupport.idleUntil(() -> firstFace() != bw);
        editor.findViewById(R.id.iv_layoutcolor).performClick();
        // The colour tab must bring back a pixel whose red and blue differ by more than 20, as in
        // the skin colour.
        TestSupport.idleUntil(() -> Math.abs(Color.red(firstFace()) - Color.blue(firstFace())) > 20);
        assertTrue(Math.abs(Color.red(firstFace()) - Color.blue(firstFace())) > 20);
    }

    /**
     * Returned as an object so tests can compare by reference whether the body image was replaced.
     */
    private android.graphics.drawable.Drawable body() {
        return ((android.widget.ImageView) editor.findViewById(R.id.iv_custom_body)).getDrawable();
    }

    @Test
    public void theAiCartoonRunsOnTheDeviceAndAtBothCloudServers() throws Exception {
        // The face opacity bar at full, so the cartoon face shows whole.
        ((android.widget.SeekBar) editor.findViewById(R.id.color_picker)).setProgress(255);
        // The first fx button opens the cartoon panel.
        editor.findViewById(R.id.iv_fx1).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.horlixartoon).getVisibility());
        int original = firstFace();
        editor.findViewById(R.id.iv_cce1).performClick();
        TestSupport.idleUntil(() -> firstFace() != original);
        assertNotEquals(original, firstFace());

        android.graphics.drawable.Drawable body = body();
        // The body is compared by reference: a new Drawable object means the server's result was
        // set.
        editor.findViewById(R.id.iv_cce2).performClick();
        TestSupport.idleUntil(() -> body() != body);
        assertNotEquals("the transform server's body replaces the template body", body, body());

        // Makes StubServer fail every request to this host, so the third cartoon option takes its
        // failure path.
        StubServer.failHost("cartoonify-api.example", true);
        editor.findViewById(R.id.iv_cce3).performClick();
        // getLatestDialog must return the progress dialog shown by the request; the wait ends when
        // it closes.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse("a failed request closes the dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    @After
    public void restoreHosts() {
        // Runs after every test, failed or not, so the failing host does not carry into the next
        // test.
        StubServer.failHost("cartoonify-api.example", false);
    }

    @Test
    public void anArtStyleRestylesTheFaces() throws Exception {
        addSecondFace();
        // Opens the art style panel before a style is picked.
        editor.findViewById(R.id.iv_fx7).performClick();
        int before = firstFace();
        editor.findViewById(R.id.iv_art3).performClick();
        // Styling runs asynchronously, so the wait ends only when the slot's pixel changes.
        TestSupport.idleUntil(() -> firstFace() != before);
        assertNotEquals(before, firstFace());
    }

    @Test
    public void saveNeedsBothFacesThenHandsThePictureToTheFilterScreenAndBackAsks() throws Exception {
        editor.findViewById(R.id.iv_save).performClick();
        // Save with only one face is refused with a toast.
        assertEquals("Add One Image More!!", ShadowToast.getTextOfLatestToast());
        addSecondFace();
        editor.findViewById(R.id.iv_save).performClick();
        assertEquals(FilterActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The composed picture reaches the filter screen through this static.
        assertNotNull(Utility.finalCaricature);

        // Back does not leave at once but opens a confirm dialog.
        editor.findViewById(R.id.iv_editback).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Do you want to Exit ?", ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
    }
}
