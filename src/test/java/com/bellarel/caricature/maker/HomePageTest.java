/*
 * Exercises the home screen and the MyWork gallery against stored templates and a stub server,
 * driving each screen through clicks and faked activity results under Robolectric. setUp starts
 * the server, grants camera and media-image permissions, clears the AB flag and stores the
 * templates before any test builds HomePageActivityOld. home() waits until a grid is on screen,
 * and grids() and shownPage() find the visible RecyclerViews so tests can click template items.
 * The tests cover the tabs and refresh, the tutorial, pick, erase and editor chain, the add panel,
 * saved pictures, the menu, the AB panels and pressing back to exit.
 */
package com.bellarel.caricature.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bellarel.caricature.maker.Activities.AIActivity;
import com.bellarel.caricature.maker.Activities.CoupleEditActivtyOld;
import com.bellarel.caricature.maker.Activities.Edit_Activity_Old;
import com.bellarel.caricature.maker.Activities.HomePageActivityOld;
import com.bellarel.caricature.maker.Activities.InAppMainActivity;
import com.bellarel.caricature.maker.Activities.MyWork;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.stubserver.StubServer;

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
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {
    /**
     * The same preference store the screens read; setUp clears the AB flag, and one test reads the
     * crop tutorial flag back.
     */
    private Sharedpreference preferences;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted to the application before any screen exists, so every test
        // starts from the granted state.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        preferences = new Sharedpreference(app);
        preferences.setAbResult("ABtesting", false);
        // Stores the template list the tabs show; the counts asserted below, two on the first tab
        // and one on page 3, come from it.
        TestSupport.storeTemplates(app);
    }

    /**
     * Builds and resumes the home screen, then waits until at least one visible grid with an
     * adapter exists, so callers can index grids(home).get(0).
     */
    private HomePageActivityOld home() throws InterruptedException {
        HomePageActivityOld home = Robolectric.buildActivity(HomePageActivityOld.class).setup().get();
        TestSupport.idleUntil(() -> !grids(home).isEmpty());
        return home;
    }

    /**
     * Collects, depth first from the window's decor view, every shown RecyclerView that has an
     * adapter; index 0 is the first such grid met in tree order.
     */
    private static List<RecyclerView> grids(Activity activity) {
        List<RecyclerView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<RecyclerView> found) {
        // isShown leaves out grids on hidden tabs or panels, and a grid without an adapter has
        // nothing to click yet.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            found.add((RecyclerView) view);
        }
        // Recurses into every child; a RecyclerView is itself a ViewGroup, so grids nested inside
        // grids are found too.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void theTabsShowTheStoredTemplatesAndPullToRefreshKeepsThem() throws Exception {
        HomePageActivityOld home = home();
        ViewPager pager = home.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        // The first tab's grid holds two stored templates.
        assertEquals(2, grids(home).get(0).getAdapter().getItemCount());
        pager.setCurrentItem(3, false);
        // After switching to page 3, waits until that page is laid out and its grid holds the one
        // template stored for it.
        TestSupport.idleUntil(() -> shownPage(pager) != null && shownPage(pager).getAdapter().getItemCount() == 1);
        assertEquals(1, shownPage(pager).getAdapter().getItemCount());

        // The grid's parent is expected to be the SwipeRefreshLayout; the cast fails otherwise.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) shownPage(pager).getParent();
        // Reads the private mListener field of the AndroidX SwipeRefreshLayout to call the refresh
        // callback directly, since no drag gesture is played; this depends on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A refresh must end with the spinner off, the same one template, and no second item
        // decoration added.
        assertFalse(refresh.isRefreshing());
        assertEquals(1, shownPage(pager).getAdapter().getItemCount());
        assertEquals("the grid keeps its one spacing", 1, shownPage(pager).getItemDecorationCount());
    }

    /** The grid of the page the pager shows. */
    static RecyclerView shownPage(ViewPager pager) {
        // The page whose left edge equals the pager's horizontal scroll is the one on screen; for
        // example, with pages 1080 wide, page 3 sits at left 3240 once scrolled there. Returns
        // null while no page matches, so callers wait on it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.couplerecyclerview);
            }
        }
        return null;
    }

    @Test
    public void aTemplateShowsTheTutorialOnceThenPicksAPhotoCutsItAndOpensItsEditor() throws Exception {
        HomePageActivityOld home = home();
        // The first tab's grid holds two templates; positions 0 and 1 are expected to open the
        // single and the couple editor, in either order.
        RecyclerView grid = grids(home).get(0);
        List<String> editors = new ArrayList<>();
        for (int position = 0; position < 2; position++) {
            grid.getLayoutManager().findViewByPosition(position).performClick();
            // Only the first tap shows the crop tutorial; tapping its main_ralative view lets the
            // pick intent start.
            if (position == 0) {
                TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
                ShadowDialog.getLatestDialog().findViewById(R.id.main_ralative).performClick();
            } else {
                // The tutorial flag stored by the first pass suppresses it here.
                // ShadowDialog.reset at the end of each pass makes this null check see only new
                // dialogs.
                assertNull("the crop tutorial shows once", ShadowDialog.getLatestDialog());
            }
            Intent pick = TestSupport.nextStarted(home);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Answers the pick with a content URI of the test photo, as the gallery would.
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(TestSupport.pictureUri(home, TestSupport.photo())));
            Intent erase = shadowOf(home).getNextStartedActivity();
            assertEquals(EraseActivityOld.class.getName(), erase.getComponent().getClassName());
            // The erase screen is told it was opened from HomePageOld, and the picked photo is
            // expected at width 300 in HomePageActivityOld.filtered.
            assertEquals("HomePageOld", erase.getStringExtra("checkactivity"));
            assertEquals(300, HomePageActivityOld.filtered.getWidth());
            // Result code 141 with no data is what the home screen takes as the erase screen's
            // return before it opens the template's editor.
            shadowOf(home).receiveResult(erase, 141, null);
            editors.add(shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            ShadowDialog.reset();
        }
        assertTrue(editors.contains(Edit_Activity_Old.class.getName()));
        assertTrue(editors.contains(CoupleEditActivtyOld.class.getName()));
        // The coordinates and rotate points are the values from the stored templates, reaching the
        // editors through their static fields.
        assertEquals("120:80,280:260", Edit_Activity_Old.coordinate);
        assertNotNull(Edit_Activity_Old.backBitmap);
        assertNotNull(Edit_Activity_Old.grayBitmap);
        assertEquals("110:160;290:160", CoupleEditActivtyOld.rotatePoint);
        assertNotNull(CoupleEditActivtyOld.mainBitmap);
        // The crop tutorial flag is left true once the tutorial has been seen.
        assertTrue(preferences.getFirstTimeCheck("cropimage"));
    }

    @Test
    public void theAddPanelPicksFromTheGalleryOrTheCameraForTheEraseScreen() throws Exception {
        HomePageActivityOld home = home();
        // addicon opens the camera panel; each source is then picked from it.
        home.findViewById(R.id.addicon).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cameralayout).getVisibility());
        home.findViewById(R.id.iv_gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A gallery result goes straight to the erase screen.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(TestSupport.pictureUri(home, TestSupport.photo())));
        Intent erase = shadowOf(home).getNextStartedActivity();
        assertEquals(EraseActivityOld.class.getName(), erase.getComponent().getClassName());

        // The panel is opened again before the camera source is tapped.
        home.findViewById(R.id.addicon).performClick();
        home.findViewById(R.id.iv_camera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // A cancelled camera does not make a later template import use the camera.
        shadowOf(home).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // The template tap after a cancelled camera must still show the tutorial and then start a
        // pick, not a camera capture.
        grids(home).get(0).getLayoutManager().findViewByPosition(0).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.main_ralative).performClick();
        assertEquals(Intent.ACTION_PICK, TestSupport.nextStarted(home).getAction());
    }

    /**
     * Writes the test photo as a PNG into the CARICATURE MAKER subfolder of the public Pictures
     * folder, creating it if needed, so the Saved tab has files to list.
     */
    private static File savedPicture(String name) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CARICATURE MAKER");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            TestSupport.photo().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theSavedTabSharesAndDeletesSavedPictures() throws Exception {
        // Both files must exist before home() so the saved grid lists two.
        File[] pictures = {savedPicture("one.png"), savedPicture("two.png")};
        HomePageActivityOld home = home();
        home.findViewById(R.id.savedlayout).performClick();
        // A one-slot array lets the lambda given to idleUntil assign the grid while reading it; a
        // plain local would have to be effectively final.
        RecyclerView[] saved = new RecyclerView[1];
        TestSupport.idleUntil(() -> (saved[0] = home.findViewById(R.id.savedrecyclerview)) != null && saved[0].getAdapter() != null && saved[0].getChildCount() == 2);
        // Tapping a saved picture opens a bottom sheet. Its cancel view is expected to start a
        // share chooser whose inner intent carries the file as EXTRA_STREAM.
        saved[0].getChildAt(0).findViewById(R.id.iv_colageitem).performClick();
        com.google.android.material.bottomsheet.BottomSheetDialog sheet = (com.google.android.material.bottomsheet.BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.cancel).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Each delete leaves the grid showing what is left in the folder.
        for (int left = 1; left >= 0; left--) {
            // A copy of left for the lambda, since the decremented loop variable is not
            // effectively final.
            int expected = left;
            saved[0].getChildAt(0).findViewById(R.id.iv_colageitem).performClick();
            // Delete asks for confirmation, and the yes view goes ahead with it.
            ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            // The passes go from 2 to 1 and then 1 to 0; for example, on the first pass the grid
            // must shrink to one child and the adapter must report one item.
            TestSupport.idleUntil(() -> saved[0].getChildCount() == expected);
            assertEquals(expected, saved[0].getAdapter().getItemCount());
        }
        // Both files must be gone from disk, not only from the grid.
        assertFalse(pictures[0].exists() || pictures[1].exists());
    }

    @Test
    public void theMenuStartsEachOfItsActions() throws Exception {
        HomePageActivityOld home = home();
        home.findViewById(R.id.menu).performClick();
        // Idles so the menu's bottom dialog fragment is attached before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] cards = {R.id.rateus, R.id.moreapps, R.id.privacypolicy, R.id.feedback, R.id.invitefriend, R.id.checkupdate};
        for (int card : cards) {
            // The fragment is looked up again on each pass rather than held across clicks.
            androidx.fragment.app.DialogFragment menu = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog");
            menu.getDialog().findViewById(card).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Each of the six cards must start some activity; when one fails, the message names
            // the card by its resource entry name.
            assertNotNull("card " + home.getResources().getResourceEntryName(card), shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void theAbFlagPicksThePanelTheCardsOpenAiAndBackTwiceExits() throws Exception {
        HomePageActivityOld home = home();
        // With the AB flag false, the old AI panel shows and the new one is gone.
        assertEquals(View.VISIBLE, home.findViewById(R.id.oldaiscreen).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.newaiscreen).getVisibility());
        home.findViewById(R.id.male).performClick();
        Intent ai = shadowOf(home).getNextStartedActivity();
        assertEquals(AIActivity.class.getName(), ai.getComponent().getClassName());
        // The male and female cards open AIActivity with type M and F.
        assertEquals("M", ai.getStringExtra("type"));
        home.findViewById(R.id.female_button).performClick();
        assertEquals("F", shadowOf(home).getNextStartedActivity().getStringExtra("type"));

        // The first back press only warns with a toast; the second finishes the activity.
        home.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // With the flag true and the first-time purchase flag set, a new home screen shows the new
        // panel and opens InAppMainActivity at once.
        preferences.setAbResult("ABtesting", true);
        HomePageActivityOld.FirstTimeInAppPurchagePage = true;
        HomePageActivityOld abHome = Robolectric.buildActivity(HomePageActivityOld.class).setup().get();
        assertEquals(View.VISIBLE, abHome.findViewById(R.id.newaiscreen).getVisibility());
        assertEquals(InAppMainActivity.class.getName(), shadowOf(abHome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myWorkSharesOnTapAndDeletesAfterALongPress() throws Exception {
        // MyWork reads from CARICATURE MAKER at the external storage root, not from the Pictures
        // subfolder the Saved tab uses.
        File folder = new File(Environment.getExternalStorageDirectory(), "CARICATURE MAKER");
        folder.mkdirs();
        File picture = new File(folder, "work.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            TestSupport.photo().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        MyWork myWork = Robolectric.buildActivity(MyWork.class).setup().get();
        RecyclerView grid = myWork.findViewById(R.id.savedgalleryrecyclerview);
        // Waits for the one picture to be bound.
        TestSupport.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.iv_colageitem).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(myWork).getNextStartedActivity().getAction());
        // A tap shares through a chooser, while a long press shows the delete button; clicking
        // that button removes the file from disk.
        grid.getChildAt(0).findViewById(R.id.iv_colageitem).performLongClick();
        View delete = myWork.findViewById(R.id.fabdelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertFalse(picture.exists());
    }
}
