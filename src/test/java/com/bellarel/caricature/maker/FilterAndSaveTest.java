/*
 * Drives the filter and save screens under Robolectric with native graphics. One test photo is
 * shared through the static fields Utility.finalCaricature and Util.bitmapTransfer, which the
 * screens read. setUp registers a media provider and seeds those statics before each test. save()
 * then sets the transfer bitmap and the AB preference before SaveActivity is built, so both must
 * be in place before the activity exists. The tests check filtered pixels, the frame ratio and
 * blur, the written PNG and share intents, and, with the AB flag on, the format sheets with their
 * size and quality rules.
 */
package com.bellarel.caricature.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellarel.caricature.maker.Activities.CoupleEditActivtyOld;
import com.bellarel.caricature.maker.Activities.FilterActivity;
import com.bellarel.caricature.maker.Activities.HomePageActivityOld;
import com.bellarel.caricature.maker.save.SaveActivity;
import com.bellarel.caricature.maker.save.utils.Util;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.caricature.maker.util.Utility;
import com.bellarel.stubserver.StubServer;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterAndSaveTest {
    /**
     * The one photo each test starts from; pixels read back from the screens are compared with it.
     */
    private Bitmap caricature;

    @Before
    public void setUp() {
        // Registers TestMediaProvider for the media authority in this test process.
        Robolectric.setupContentProvider(TestMediaProvider.class, "media");
        caricature = TestSupport.photo();
        Utility.finalCaricature = caricature;
        // Fixes the shared Utility size at 300 by 400; pixel (150, 200) read below is the centre
        // point for those sizes.
        Utility.width = 300;
        Utility.height = 400;
    }

    /**
     * Reads the bitmap an ImageView currently shows; it assumes the drawable is a BitmapDrawable
     * and throws ClassCastException otherwise.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void theFilterStripRendersEachLookUpTableAndATapAppliesIt() throws Exception {
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        RecyclerView strip = filter.findViewById(R.id.rv_filter);
        assertEquals(5, strip.getAdapter().getItemCount());
        // Waits until all five thumbnails are laid out and child 3 has its picture, so the click
        // below lands on a bound item.
        TestSupport.idleUntil(() -> strip.getChildCount() == 5 && ((ImageView) strip.getChildAt(3).findViewById(R.id.imageItem)).getDrawable() != null);
        // Child 3, the fourth table, is expected to be the mono one, as the grey check below
        // shows.
        strip.getChildAt(3).findViewById(R.id.imageItem).performClick();
        Bitmap mono = shown(filter.findViewById(R.id.iv_filter_image));
        int p = mono.getPixel(150, 200);
        // Grey means red and blue nearly equal; a gap of up to 17 levels is allowed.
        assertTrue("the mono table makes the face grey", Math.abs(Color.red(p) - Color.blue(p)) <= 17);
        strip.getChildAt(0).findViewById(R.id.imageItem).performClick();
        int original = shown(filter.findViewById(R.id.iv_filter_image)).getPixel(150, 200);
        // Position 0 must leave the picture as it was, within 9 levels per channel; for example,
        // an original red of 200 passes anywhere from 191 to 209.
        assertEquals("the original table keeps the colours (to its 16 levels)", Color.red(caricature.getPixel(150, 200)), Color.red(original), 9);
        assertEquals(Color.blue(caricature.getPixel(150, 200)), Color.blue(original), 9);

        // Next must hand the filtered picture on through Util.bitmapTransfer and start
        // SaveActivity.
        filter.findViewById(R.id.iv_filter_next).performClick();
        assertEquals(SaveActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(Util.bitmapTransfer);
    }

    /**
     * Stores the AB flag before SaveActivity is built, because the save button behaves differently
     * with it on or off. Then idles five seconds of main-looper time so posted loading work runs
     * before the test clicks.
     */
    private SaveActivity save(boolean abTesting) {
        new Sharedpreference(RuntimeEnvironment.getApplication()).setAbResult("ABtesting", abTesting);
        Util.bitmapTransfer = caricature;
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return save;
    }

    /**
     * Folder under external storage where the save screen writes; the tests count its files.
     */
    private static File savedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures/CARICATURE MAKER");
    }

    @Test
    public void aFrameRatioSizesTheFrameOverTheBlurredCopyAndTheBarSetsTheBlur() {
        SaveActivity save = save(false);
        RecyclerView ratios = save.findViewById(R.id.rvFit);
        // Seventeen frame ratios. Position 11 is scrolled into view first because
        // findViewHolderForAdapterPosition returns null for items that are not laid out.
        assertEquals(17, ratios.getAdapter().getItemCount());
        ratios.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        ratios.findViewHolderForAdapterPosition(11).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View frame = save.findViewById(R.id.clRatio);
        // Width over height must be 0.7 within 0.02; for example, 280 by 400 gives exactly 0.7.
        assertEquals("A4 is 7:10", 0.7, frame.getLayoutParams().width / (double) frame.getLayoutParams().height, 0.02);
        assertEquals(View.VISIBLE, save.findViewById(R.id.ivUserBlur).getVisibility());
        ((SeekBar) save.findViewById(R.id.seekBarBlur)).setProgress(40);
        // The blur level shows as the blurred copy's alpha: progress 40 is expected to give 0.4.
        assertEquals(0.4f, save.findViewById(R.id.ivUserBlur).getAlpha(), 0.01f);
    }

    /** A fresh start taps the template on the home screen's Couple tab, which loads its layers. */
    private static void loadCoupleTemplateFromHome() throws Exception {
        // Starts the stub server the home screen fetches from before any screen is built.
        StubServer.start();
        Sharedpreference preferences = new Sharedpreference(RuntimeEnvironment.getApplication());
        preferences.setAbResult("ABtesting", false);
        // Sets the crop-image first-time flag to true, the state HomePageTest finds after the
        // tutorial has been seen, so no tutorial dialog sits in the way of the tap.
        preferences.setFirstTimeCheck("cropimage", true);
        TestSupport.storeTemplates(RuntimeEnvironment.getApplication());
        // Width, height and mainBitmap are cleared so the final wait can only be met by the
        // template this tap loads.
        Utility.width = 0;
        Utility.height = 0;
        CoupleEditActivtyOld.mainBitmap = null;
        HomePageActivityOld home = Robolectric.buildActivity(HomePageActivityOld.class).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Page 3 of the pager is the Couple tab, whose grid holds one stored template.
        pager.setCurrentItem(3, false);
        // shownPage returns null until the page is laid out, and the first item view may not exist
        // yet, so both are waited for.
        TestSupport.idleUntil(() -> HomePageTest.shownPage(pager) != null && HomePageTest.shownPage(pager).getLayoutManager().findViewByPosition(0) != null);
        HomePageTest.shownPage(pager).getLayoutManager().findViewByPosition(0).performClick();
        TestSupport.idleUntil(() -> CoupleEditActivtyOld.mainBitmap != null);
    }

    @Test
    public void saveWritesTheCouplePictureAtItsTemplateSizeAndShareUsesTheChooser() throws Exception {
        loadCoupleTemplateFromHome();
        SaveActivity save = save(false);
        save.findViewById(R.id.savelayout).performClick();
        // The toast text is what marks the save as done.
        TestSupport.idleUntil(() -> "Saved!".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = savedFolder().listFiles();
        // Exactly one PNG is expected from one save.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        // The written size must match the template's background bitmap, not the 300 by 400 from
        // setUp, which loadCoupleTemplateFromHome set to zero.
        assertEquals(CoupleEditActivtyOld.backBitmap.getWidth(), written.getWidth());
        assertEquals(CoupleEditActivtyOld.backBitmap.getHeight(), written.getHeight());

        save.findViewById(R.id.sharelayout).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(save).getNextStartedActivity().getAction());

        // iconSave is expected to return to the home screen.
        save.findViewById(R.id.iconSave).performClick();
        assertEquals(HomePageActivityOld.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheAbFlagTheSheetsChooseFormatSizeAndQualityAndShareToInstalledApps() throws Exception {
        // A fake installed package gives the share sheet one app to list.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        SaveActivity save = save(true);
        save.findViewById(R.id.savelayout).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView apps = sheet.findViewById(R.id.social_items);
        shadowOf(Looper.getMainLooper()).idle();
        // One entry for the installed app plus a More entry, two in all.
        assertEquals("WhatsApp and More", 2, apps.getAdapter().getItemCount());
        apps.getChildAt(0).findViewById(R.id.iv_category).performClick();
        Intent toApp = shadowOf(save).getNextStartedActivity();
        assertEquals("com.whatsapp", toApp.getPackage());

        sheet.findViewById(R.id.ll_save_jpg).performClick();
        BottomSheetDialog jpg = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        EditText width = jpg.findViewById(R.id.et_width);
        EditText height = jpg.findViewById(R.id.et_height);
        int originalWidth = Integer.parseInt(width.getText().toString());
        int originalHeight = Integer.parseInt(height.getText().toString());
        // Halving the width must halve the height too, within 1 for rounding; for example, 300 by
        // 400 becomes 150 by 200.
        width.setText(String.valueOf(originalWidth / 2));
        assertEquals("kept in proportion", originalHeight / 2, Integer.parseInt(height.getText().toString()), 1);
        // A width above the original is replaced by the original width.
        width.setText(String.valueOf(originalWidth * 2));
        assertEquals("capped at the original", String.valueOf(originalWidth), width.getText().toString());
        // Heights under 50 are raised to 50 once the Done action fires.
        height.setText("30");
        height.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("the height is snapped to 50", "50", height.getText().toString());
        String before = ((android.widget.TextView) jpg.findViewById(R.id.tv_file_size)).getText().toString();
        ((SeekBar) jpg.findViewById(R.id.sb_quality)).setProgress(10);
        // Lowering the quality must change the file-size text.
        assertFalse(before.equals(((android.widget.TextView) jpg.findViewById(R.id.tv_file_size)).getText().toString()));
        String keptWidth = width.getText().toString();
        // An empty width is refused with the minimum-size toast. The toast is reset first so the
        // check sees only this message.
        width.setText("");
        ShadowToast.reset();
        jpg.findViewById(R.id.ll_saveButton).performClick();
        assertEquals("an empty size is refused", "Image cannot be Smaller than 50x50", ShadowToast.getTextOfLatestToast());
        // Restoring the kept width lets the same button save; the test then waits for a file to
        // appear in the folder.
        width.setText(keptWidth);
        jpg.findViewById(R.id.ll_saveButton).performClick();
        TestSupport.idleUntil(() -> savedFolder().listFiles() != null && savedFolder().listFiles().length > 0);
        assertTrue(savedFolder().listFiles().length > 0);
    }
}
