/*
 * Walks the preset caricature flow under Robolectric: choosing a gender, fitting the face on the
 * chin view, the manual face crop, the preset list, the editor and the share screen. The screens
 * pass data through statics. setUp fills HomePageActivityOld.filtered and the crop bitmaps in
 * Utility, and tests set HomePageActivityOld.CATEGORY before building a screen. Constant,
 * YourCaricature.selectedImage and Utility.finalCaricature then carry choices onward. stroke()
 * plays touch gestures and faceOnScreen() reads the chin view's face box in view pixels, while
 * each test carries started intents from one screen to the next.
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
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.Activities.AdjustCariFace_Activty;
import com.bellarel.caricature.maker.Activities.Choose_Activity;
import com.bellarel.caricature.maker.Activities.Edit_Activity;
import com.bellarel.caricature.maker.Activities.FaceCrop_Activity;
import com.bellarel.caricature.maker.Activities.HomePageActivityOld;
import com.bellarel.caricature.maker.Activities.Share_Activity;
import com.bellarel.caricature.maker.Activities.YourCaricature;
import com.bellarel.caricature.maker.AdjustFace.ChinView;
import com.bellarel.caricature.maker.AdjustFace.Constant;
import com.bellarel.caricature.maker.CustomView.EditCustomview;
import com.bellarel.caricature.maker.CustomView.FaceCropView;
import com.bellarel.caricature.maker.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresetFlowTest {
    @Before
    public void setUp() {
        // Registers TestMediaProvider for the media authority in this test process.
        Robolectric.setupContentProvider(TestMediaProvider.class, "media");
        HomePageActivityOld.filtered = TestSupport.photo();
        // A 120 by 150 skin-toned oval is the cropped face the preset screens draw.
        Bitmap face = Bitmap.createBitmap(120, 150, Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.rgb(225, 180, 150));
        new Canvas(face).drawOval(0, 0, 120, 150, paint);
        Utility.finalCropbitmap = face;
        // The grey sketch of the same face comes from the SketchImage library, so both crop fields
        // are set before any screen reads them.
        Utility.finalCropbitmapGray = new com.devs.sketchimage.SketchImage.Builder(null, face).build().getImageAs(0, 100);
    }

    @Test
    public void chooseSetsTheGenderAndOpensTheFitScreen() {
        Choose_Activity choose = Robolectric.buildActivity(Choose_Activity.class).setup().get();
        choose.findViewById(R.id.female_click).performClick();
        // The female card sets the category text, starts the fit screen and finishes the chooser.
        assertEquals("Female Caricature", HomePageActivityOld.CATEGORY);
        assertEquals(AdjustCariFace_Activty.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void theFitScreenShowsItsHelpOnceSizesTheChinAndGoesToThePresetsOrTheManualCrop() throws Exception {
        HomePageActivityOld.CATEGORY = "Male Caricature";
        AdjustCariFace_Activty adjust = Robolectric.buildActivity(AdjustCariFace_Activty.class).setup().get();
        // The help dialog appears on first use; tapping main_ralative moves past it.
        assertNotNull("the help shows on first use", ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.main_ralative).performClick();
        // Called directly so whatever the activity does on window focus runs before the chin view
        // is read.
        adjust.onWindowFocusChanged(true);
        ChinView chin = adjust.findViewById(R.id.iv_chinView);
        Bitmap picture = BitmapFactory.decodeResource(adjust.getResources(), R.drawable.default_male);
        // The face box corner X1, Y1 must lie within the size of the default male picture.
        assertTrue("the face box lies in the picture", chin.X1 <= picture.getWidth() && chin.Y1 <= picture.getHeight());
        RectF face = faceOnScreen(chin);
        // Drags from the box centre 30 pixels right in 10-pixel steps; the box centre must end 30
        // pixels right, within 1.
        stroke(chin, new float[][]{{face.centerX(), face.centerY()}, {face.centerX() + 10, face.centerY()}, {face.centerX() + 20, face.centerY()}, {face.centerX() + 30, face.centerY()}});
        assertEquals("the face follows the finger", face.centerX() + 30, faceOnScreen(chin).centerX(), 1);
        ((SeekBar) adjust.findViewById(R.id.seekbar)).setProgress(80);
        // With the bar at 80, done is expected to leave Constant.xyInset at 20 and open the preset
        // list.
        adjust.findViewById(R.id.btn_done).performClick();
        assertEquals("the smaller bar shrinks the face box by 20 on each side", 20f, Constant.xyInset, 0.01f);
        assertEquals(YourCaricature.class.getName(), shadowOf(adjust).getNextStartedActivity().getComponent().getClassName());

        ShadowDialog.reset();
        AdjustCariFace_Activty again = Robolectric.buildActivity(AdjustCariFace_Activty.class).setup().get();
        // The help shows only once; ShadowDialog.reset above makes null the expected result.
        assertEquals("no help the second time", null, ShadowDialog.getLatestDialog());
        again.findViewById(R.id.iv_chinView);
        // manualClick is called with a null view and must start the manual crop screen.
        again.manualClick(null);
        assertEquals(FaceCrop_Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** The chin view's face box as it is drawn, in view pixels. */
    private static RectF faceOnScreen(ChinView chin) throws Exception {
        // Reads the private rectF and imageMatrix fields. The box is copied into a new RectF
        // because mapRect maps in place, and the copy leaves the view's own box unchanged.
        Field box = ChinView.class.getDeclaredField("rectF");
        Field matrix = ChinView.class.getDeclaredField("imageMatrix");
        box.setAccessible(true);
        matrix.setAccessible(true);
        RectF shown = new RectF((RectF) box.get(chin));
        ((Matrix) matrix.get(chin)).mapRect(shown);
        return shown;
    }

    private static void stroke(View view, float[][] points) {
        // Plays one gesture: DOWN at the first point, a MOVE every 10 ms for each later point, and
        // UP at the last point 100 ms after DOWN. For example, four points give MOVEs at 10, 20
        // and 30 ms. The array needs at least one point, or points[0] throws.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
        for (int i = 1; i < points.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, points[points.length - 1][0], points[points.length - 1][1], 0));
    }

    @Test
    public void theManualCropOutlinesTheFaceWithUndoRedoResetAndReturnsToTheFitScreen() {
        HomePageActivityOld.CATEGORY = "Female Caricature";
        FaceCrop_Activity crop = Robolectric.buildActivity(FaceCrop_Activity.class).setup().get();
        ShadowDialog.reset();
        crop.onWindowFocusChanged(true);
        FaceCropView view = crop.findViewById(R.id.customView);
        float w = view.getWidth(), h = view.getHeight();
        // A closed square through 30 and 70 percent of the view's width and height yields one
        // path.
        stroke(view, new float[][]{{w * 0.3f, h * 0.3f}, {w * 0.7f, h * 0.3f}, {w * 0.7f, h * 0.7f}, {w * 0.3f, h * 0.7f}});
        assertEquals(1, view.paths.size());
        // Undo drops that path and redo restores it.
        crop.findViewById(R.id.iv_undo).performClick();
        assertEquals(0, view.paths.size());
        crop.findViewById(R.id.iv_redo).performClick();
        assertEquals(1, view.paths.size());
        // Zoom sets isTouch; selection is tapped after it, before next.
        crop.findViewById(R.id.iv_zoom).performClick();
        assertTrue(view.isTouch);
        crop.findViewById(R.id.iv_selection).performClick();

        // Clearing finalCropbitmap first means a non-null value after next can only come from this
        // cut.
        Utility.finalCropbitmap = null;
        crop.findViewById(R.id.iv_next).performClick();
        assertNotNull("the outlined face is cut out", Utility.finalCropbitmap);
        assertEquals(AdjustCariFace_Activty.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());

        FaceCrop_Activity other = Robolectric.buildActivity(FaceCrop_Activity.class).setup().get();
        other.onWindowFocusChanged(true);
        FaceCropView otherView = other.findViewById(R.id.customView);
        // A second crop screen gets an open three-point stroke, and reset clears it.
        stroke(otherView, new float[][]{{10, 10}, {60, 10}, {60, 60}});
        other.findViewById(R.id.iv_reset).performClick();
        assertEquals(0, otherView.paths.size());
    }

    @Test
    public void thePresetsShowTheFaceAndEditLeadsToSharing() throws Exception {
        HomePageActivityOld.CATEGORY = "Male Caricature";
        // The first presets screen is destroyed right after gaining focus; its loading dialog must
        // be closed by then.
        ActivityController<YourCaricature> left = Robolectric.buildActivity(YourCaricature.class).setup();
        left.get().onWindowFocusChanged(true);
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        left.pause().stop().destroy();
        assertFalse("leaving at once closes the loading dialog", loading.isShowing());
        YourCaricature presets = Robolectric.buildActivity(YourCaricature.class).setup().get();
        presets.onWindowFocusChanged(true);
        // Three seconds of main-looper time let the presets load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView list = presets.findViewById(R.id.rv_caricature);
        // The male category gives one item per entry in Constant.maleArray, and
        // caricatureArrayColor must be that same array object, checked by reference.
        assertEquals(Constant.maleArray.length, list.getAdapter().getItemCount());
        assertTrue(Constant.caricatureArrayColor == Constant.maleArray);
        // Editing the first preset starts Edit_Activity and records index 0.
        list.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(presets).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals(0, YourCaricature.selectedImage);

        // The editor is built from the intent the presets screen started, so it gets the extras
        // that screen put in.
        Edit_Activity editor = Robolectric.buildActivity(Edit_Activity.class, edit).setup().get();
        EditCustomview view = editor.findViewById(R.id.iv_custom_edit);
        TestSupport.idleUntil(() -> view.isComplete);
        assertTrue(view.isComplete);
        // The face centre is the midpoint of X0..X1 and Y0..Y1 shifted by Constant.xAxis and
        // yAxis; for example, X0 100 and X1 200 with xAxis 10 give 160.
        float faceX = (view.X0 + view.X1) / 2 + Constant.xAxis, faceY = (view.Y0 + view.Y1) / 2 + Constant.yAxis;
        int plainFace = CoupleEditTest.pixel(view, faceX, faceY);
        editor.findViewById(R.id.iv_layoutcolor).performClick();
        // The colour button shows a progress bar while it works; the pixel is read after the bar
        // hides.
        TestSupport.idleUntil(() -> editor.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
        assertNotEquals("the preview shows the colour face", plainFace, CoupleEditTest.pixel(view, faceX, faceY));
        editor.findViewById(R.id.iv_effect2).performClick();
        // Saving sets Utility.finalCaricature and starts Share_Activity.
        editor.findViewById(R.id.iv_save).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        assertNotNull(Utility.finalCaricature);

        Share_Activity shareScreen = Robolectric.buildActivity(Share_Activity.class, share).setup().get();
        // One second of idle time lets the share screen write exactly one file to CARICATURE MAKER
        // at the external storage root.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "CARICATURE MAKER").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        shareScreen.findViewById(R.id.iv_whatsap).performClick();
        Intent toApp = shadowOf(shareScreen).getNextStartedActivity();
        // The iv_whatsap button sends a chooser whose inner intent names the package asserted
        // here.
        assertEquals("com.whatsapp", ((Intent) toApp.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        shareScreen.findViewById(R.id.iv_rateus).performClick();
        // Rate us opens a VIEW intent, and home returns to HomePageActivityOld.
        assertEquals(Intent.ACTION_VIEW, shadowOf(shareScreen).getNextStartedActivity().getAction());
        shareScreen.findViewById(R.id.iv_home).performClick();
        assertEquals(HomePageActivityOld.class.getName(), shadowOf(shareScreen).getNextStartedActivity().getComponent().getClassName());

        // Opened without a caricature, the screen saves the picture it shows.
        Utility.finalCaricature = null;
        // The toast is reset so the assertion sees only the new screen's toast.
        ShadowToast.reset();
        Robolectric.buildActivity(Share_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Image Saved!", ShadowToast.getTextOfLatestToast());
    }
}
