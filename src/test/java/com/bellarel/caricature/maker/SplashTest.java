/*
 * Drives the Splash activity against StubServer and checks the result of its start-up fetch. On
 * success, or when only one host fails or answers without data, Splash saves category lists and
 * effect links into Sharedpreference and then starts AdsActivity. When both hosts fail, it shows a
 * toast, hides the progress bar and starts nothing. Each test sets host flags before building the
 * activity, and restoreHosts clears them afterwards.
 */
package com.bellarel.caricature.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.view.View;

import com.bellarel.caricature.maker.Activities.AdsActivity;
import com.bellarel.caricature.maker.Activities.Splash;
import com.bellarel.caricature.maker.util.Sharedpreference;
import com.bellarel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * The StubServer flags are set through static calls, so they are cleared after every test;
     * otherwise a failed host could carry into the next test.
     */
    @After
    public void restoreHosts() {
        StubServer.failHost("primary.example", false);
        StubServer.failHost("backup.example", false);
        StubServer.answerEmpty("primary.example", false);
    }

    @Test
    public void splashStoresListsAndLinksThenOpensTheAdScreen() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        assertNotNull(next);
        assertEquals(AdsActivity.class.getName(), next.getComponent().getClassName());
        Sharedpreference preferences = new Sharedpreference(splash);
        // These counts match the lists StubServer serves; a change to its data must be mirrored
        // here.
        assertEquals(2, preferences.getCategoryListList("menList").size());
        assertEquals(6, preferences.getCategoryListList("recommendedList").size());
        // The saved links carry the primary host's name, which shows the data came from the first
        // server when it is healthy.
        assertEquals("https://primary.example/segment/", preferences.getApiLinkForEffect("facehairsegment"));
        assertEquals("https://primary.example/effects/", preferences.getApiLinkForEffect("effects_Avatar"));
    }

    @Test
    public void whenTheFirstHostFailsTheListsComeFromTheOther() throws Exception {
        StubServer.failHost("primary.example", true);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        assertNotNull(next);
        assertEquals(AdsActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty women list despite the failed primary means Splash fell back to
        // backup.example rather than stopping.
        assertEquals(2, new Sharedpreference(splash).getCategoryListList("womenList").size());
    }

    @Test
    public void aReplyWithoutTheListsOrLinksIsTakenAsAFailedServer() throws Exception {
        // The primary host answers, but without lists or links; the test expects the same fallback
        // as for a failed host.
        StubServer.answerEmpty("primary.example", true);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        assertNotNull(next);
        assertEquals(AdsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, new Sharedpreference(splash).getCategoryListList("womenList").size());
    }

    @Test
    public void whenBothHostsFailTheUserIsTold() throws Exception {
        StubServer.failHost("primary.example", true);
        StubServer.failHost("backup.example", true);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // No activity is started in this case, so the test waits for the toast instead. idleUntil
        // gives up after 300 rounds, and the assertion below then fails on a null text.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please check your internet connection !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, splash.findViewById(R.id.progressbar).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
