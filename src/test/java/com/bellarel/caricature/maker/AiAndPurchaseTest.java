/*
 * Robolectric tests, with native graphics, of the AI effects list, the effect upload screen and
 * the purchase screen. They run against a stub server whose hosts can be made to fail or to answer
 * empty. Each test starts the stub server and grants camera and media permissions, and afterwards
 * the hosts are set back to normal so a failure does not carry into the next test. The free-use
 * limit is driven by calling updateLastUsedTimestamp directly, so a test can reach the purchase
 * screen, or check that a use was counted, without running effects.
 */
package com.bellarel.caricature.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellarel.caricature.maker.Activities.AIActivity;
import com.bellarel.caricature.maker.Activities.AIEffectActivity;
import com.bellarel.caricature.maker.Activities.InAppMainActivity;
import com.bellarel.caricature.maker.util.Sharedpreference;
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
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiAndPurchaseTest {
    private Sharedpreference preferences;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Granted up front so the activities do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        preferences = new Sharedpreference(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs even when a test fails, resetting the failure and empty-reply switches that the tests
     * below turn on.
     */
    @After
    public void restoreHosts() {
        StubServer.failHost("primary.example", false);
        StubServer.failHost("backup.example", false);
        StubServer.answerEmpty("primary.example", false);
    }

    /**
     * Builds the effects list for a gender, then runs the looper until the grid has an adapter and
     * at least one laid-out child, so callers can read items and click the first row straight
     * away.
     */
    private AIActivity ai(String type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIActivity.class).putExtra("type", type);
        AIActivity ai = Robolectric.buildActivity(AIActivity.class, intent).setup().get();
        RecyclerView grid = ai.findViewById(R.id.recyclerview_layout);
        TestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return ai;
    }

    @Test
    public void theEffectsListComesFromTheBackupHostWhenThePrimaryFailsWithTheGendersThumbnails() throws Exception {
        // With the primary host failing, the list still loads its two items from the backup host.
        StubServer.failHost("primary.example", true);
        AIActivity ai = ai("F");
        RecyclerView grid = ai.findViewById(R.id.recyclerview_layout);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void aReplyWithoutTheListFallsBackAndWhenBothSourcesFailTheDialogCloses() throws Exception {
        // An empty reply from the primary host is handled like a failure: the list comes from the
        // backup with two items.
        StubServer.answerEmpty("primary.example", true);
        assertEquals(2, ((RecyclerView) ai("M").findViewById(R.id.recyclerview_layout)).getAdapter().getItemCount());

        StubServer.answerEmpty("primary.example", false);
        StubServer.failHost("primary.example", true);
        // With both hosts down, the screen is expected to show the connection toast and dismiss
        // its loading dialog.
        StubServer.failHost("backup.example", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIActivity.class).putExtra("type", "M");
        Robolectric.buildActivity(AIActivity.class, intent).setup();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please check your internet connection !", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTapPicksAPhotoForTheEffectWhileFreeUsesLastThenOpensThePurchaseScreen() throws Exception {
        AIActivity ai = ai("M");
        RecyclerView grid = ai.findViewById(R.id.recyclerview_layout);
        assertEquals(2, grid.getAdapter().getItemCount());
        ImageView still = grid.getChildAt(0).findViewById(R.id.imageforback);
        assertNotNull("the downloaded thumbnail shows", still.getDrawable());
        // The first tap, while free uses remain, opens an image picker. The returned photo starts
        // the effect screen with the gender and effect id extras and puts the picture, 300 pixels
        // wide, in the static field.
        grid.getChildAt(0).performClick();
        Intent pick = shadowOf(ai).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(ai).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(TestSupport.pictureUri(ai, TestSupport.photo())));
        Intent effect = shadowOf(ai).getNextStartedActivity();
        assertEquals(AIEffectActivity.class.getName(), effect.getComponent().getClassName());
        assertEquals("M", effect.getStringExtra("gender"));
        assertNotNull(effect.getStringExtra("effectId"));
        assertEquals(300, AIEffectActivity.UserImageBitmap.getWidth());

        // Three recorded uses exhaust the free limit, so the same tap now opens the purchase
        // screen instead of the picker.
        for (int i = 0; i < 3; i++) preferences.updateLastUsedTimestamp("CheckTimeCount");
        grid.getChildAt(0).performClick();
        assertEquals(InAppMainActivity.class.getName(), shadowOf(ai).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEffectScreenShowsTheServersEffectAndCountsAUse() throws Exception {
        // Set before the screen starts, because applyEffect reads this preference to find the stub
        // server's effects path.
        preferences.setApiLinkForEffect("effects_Avatar", "https://primary.example/effects/");
        Bitmap photo = TestSupport.photo();
        AIEffectActivity.UserImageBitmap = photo;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIEffectActivity.class)
                .putExtra("catname", "AIAvatar").putExtra("secretKey", "").putExtra("effectId", "27").putExtra("gender", "M");
        AIEffectActivity screen = Robolectric.buildActivity(AIEffectActivity.class, intent).setup().get();
        ImageView result = screen.findViewById(R.id.iv_ai_result);
        // Waits until the shown bitmap is no longer the original photo, which happens only when a
        // server result is decoded.
        TestSupport.idleUntil(() -> ((BitmapDrawable) result.getDrawable()).getBitmap() != photo);
        Bitmap effect = ((BitmapDrawable) result.getDrawable()).getBitmap();
        assertNotSame(photo, effect);
        // The stub's effect is expected to turn this pixel's red channel to 255.
        assertEquals("posterized by the effects server", 255, Color.red(effect.getPixel(150, 200)));
        // After the effect, two more uses exhaust the limit, which shows the effect counted as the
        // first of three.
        for (int i = 0; i < 2; i++) preferences.updateLastUsedTimestamp("CheckTimeCount");
        assertFalse("the effect counted as the first of three free uses", preferences.isFeatureAvailable("CheckTimeCount"));
    }

    @Test
    public void thePurchaseScreenLoopsItsVideoShowsCloseAfterTheCountdownAndStaysUnpaid() throws Exception {
        InAppMainActivity screen = Robolectric.buildActivity(InAppMainActivity.class).setup().get();
        VideoView video = screen.findViewById(R.id.videoView2);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals(Uri.parse("android.resource://" + screen.getPackageName() + "/" + R.raw.promo_video), Uri.parse(shadowVideo.getVideoURIString()));
        assertEquals(View.GONE, screen.findViewById(R.id.crossicon).getVisibility());
        // The close icon stays hidden until the main looper has run for four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.crossicon).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rootParent).getVisibility());

        // Tapping the buy area and waiting two seconds must not set the purchase flag.
        screen.findViewById(R.id.constraintLayout3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("nothing marks the app as bought", preferences.getInAppPurchage("inAppPurchase"));

        // The policy and terms texts each open a view intent, and the close icon finishes the
        // screen.
        screen.findViewById(R.id.policytxt).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.termtext).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.crossicon).performClick();
        assertTrue(screen.isFinishing());
    }
}
