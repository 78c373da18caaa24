/*
 * Drives WatchTV2 through Robolectric lifecycle calls and checks its observable effects. Each test
 * launches with a channel string under WatchTV2.ID_TV and begins with the activity resumed. The
 * tests cover the web view's settings and loaded URL, a first-run warning whose dismissal can
 * persist across launches, and the channel menu checked against the bundled player pages. The wake
 * lock must follow pause and resume, and the banner view turns visible or gone as
 * Plus1BannerAsker.start and stop set it.
 */
package com.melriro.nashe_tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class WatchTV2Test {
    /**
     * Returns the controller, not the activity, so tests can keep stepping the lifecycle through
     * pause, resume, stop and destroy.
     */
    private ActivityController<WatchTV2> start(String channel) {
        return Robolectric.buildActivity(WatchTV2.class, new Intent().putExtra(WatchTV2.ID_TV, channel)).setup();
    }

    @Test
    public void channelPageLoadsWithJavaScriptAndDesktopAgent() {
        // Channel "7" maps straight to asset player7.html; the desktop user agent is checked word
        // for word.
        WebView webView = start("7").get().webView;
        assertEquals("file:///android_asset/player7.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US)", webView.getSettings().getUserAgentString());
    }

    @Test
    public void linksOpenInTheSameWebView() {
        WebView webView = start("1").get().webView;
        String link = "file:///android_asset/player5.html";
        // A true return means the client loaded the link itself, and the last loaded URL proves it
        // went into this same web view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void firstRunWarningShowsUntilDismissedForGood() {
        start("1");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the click before the next launch reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();

        start("1");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Positive dismisses only for this launch, so the second start builds a new dialog.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        start("1");
        // After Negative, the third start shows no dialog, so the latest dialog is still the
        // second one.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menuListsTheChannelsAndLoadsThePickedOne() throws Exception {
        ActivityController<WatchTV2> controller = start("1");
        WatchTV2 tv = controller.get();
        Menu menu = shadowOf(tv).getOptionsMenu();
        // There are 20 channels with ids 1 to 20 in menu order, so item 0 is id 1 and loads
        // player1.html.
        assertEquals(20, menu.size());
        for (int i = 0; i < 20; i++) {
            assertEquals(i + 1, menu.getItem(i).getItemId());
            assertNotNull(menu.getItem(i).getIcon());
            // The item's id names the player page, whose heading is the item's title.
            String page = new String(tv.getAssets().open("player" + (i + 1) + ".html").readAllBytes(), "UTF-8");
            assertTrue(page.contains("<h1>" + menu.getItem(i).getTitle() + "</h1>"));
        }
        // A pause and resume before clicking checks that the menu still loads a channel afterwards
        // and that the web view survives the pause.
        controller.pause().resume();
        assertTrue(shadowOf(tv).clickMenuItem(3));
        assertFalse(shadowOf(tv.webView).wasDestroyCalled());
        assertEquals("file:///android_asset/player3.html", shadowOf(tv.webView).getLastLoadedUrl());
    }

    @Test
    public void screenStaysAwakeWhileWatching() {
        ActivityController<WatchTV2> controller = start("1");
        // The wake lock is the one the activity acquired during setup; the test tracks that one
        // instance through every lifecycle step.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        controller.pause();
        assertFalse(lock.isHeld());
        controller.resume();
        assertTrue(lock.isHeld());
        // Release must also hold on a full teardown, not only on pause.
        controller.pause().stop().destroy();
        assertFalse(lock.isHeld());
    }

    @Test
    public void bannerShowsWhileResumed() {
        ActivityController<WatchTV2> controller = start("1");
        assertEquals(View.VISIBLE, controller.get().bannerView.getVisibility());
        controller.pause();
        // Pausing stops the banner asker, which sets the view to GONE.
        assertEquals(View.GONE, controller.get().bannerView.getVisibility());
    }
}
