/*
 * Launches WatchTV2 under Robolectric with a channel chosen from outside the test and prints the
 * activity's state instead of asserting on it. The channel comes from the system property and is
 * passed as a string extra under WatchTV2.ID_TV, the same way WatchTV2Test does it. The printed
 * lines cover the loaded URL, any dialog still showing with both button labels, each options menu
 * item's id and title, and whether the banner view is visible.
 */
package com.melriro.nashe_tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts WatchTV2 as a launcher would (-Dchannel=N, default 1) and prints what the screen holds. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Intent intent = new Intent().putExtra(WatchTV2.ID_TV, System.getProperty("channel", "1"));
        // setup() carries the activity through create, start and resume, so the printed state is
        // what a resumed activity holds.
        WatchTV2 tv = Robolectric.buildActivity(WatchTV2.class, intent).setup().get();
        System.out.println("page: " + shadowOf(tv.webView).getLastLoadedUrl());
        // The latest dialog may be null when no dialog was shown on this launch, or it may already
        // be dismissed; both cases skip printing.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog shown = shadowOf(dialog);
            System.out.println("dialog: " + shown.getTitle() + " / " + shown.getMessage() + " ["
                    + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
        // Menu ids are printed because WatchTV2Test expects each id (1 to 20) to name the asset
        // page that item loads.
        Menu menu = shadowOf(tv).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu " + menu.getItem(i).getItemId() + ": " + menu.getItem(i).getTitle());
        }
        System.out.println("banner shows: " + (tv.bannerView.getVisibility() == View.VISIBLE));
    }
}
