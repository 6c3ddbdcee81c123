/*
 * Tests the screen that lists other apps. A tap on a row opens a preview dialog. The dialog's
 * share button sends that app's text, link and poster, and its download button opens the store
 * page. It also checks that when no activity answers, the screen reports it with a snackbar or
 * toast instead of failing.
 */
package com.melvobex.mudit.pixmark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvobex.mudit.pixmark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OurAppsActivityTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a freshly set-up activity and
     * list.
     */
    private final OurAppsActivity activity = Robolectric.buildActivity(OurAppsActivity.class).setup().get();
    private final ListView list = activity.findViewById(R.id.lstVwApps);

    private Dialog openPreview(int position) {
        // A fresh row view is built for the position and passed as the clicked view, with the
        // position also used as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsFiveAppsAndPreviewsTheTappedOne() {
        // Idling lets the list lay out its rows, so getChildAt(0) is not null.
        ShadowLooper.idleMainLooper();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Password keeper", text(list.getChildAt(0), R.id.txtVwAppTitle));
        Dialog dialog = openPreview(1);
        assertTrue(dialog.isShowing());
        assertEquals("Time tracker", text(dialog.getWindow().getDecorView(), R.id.txtVwImageTitle));
        dialog.findViewById(R.id.layoutBack).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareAndDownloadFollowTheAppId() {
        // Each array is indexed by list position, so entry i holds the expected share text,
        // poster, link and store id for row i.
        int[] texts = {R.string.share_pwd_secure_app, R.string.share_time_tracker_app, R.string.share_listy_app,
                R.string.share_dslate_app, R.string.share_pixmark_app};
        int[] posters = {R.mipmap.pwd_secure_poster, R.mipmap.time_tracker_poster, R.mipmap.listy_poster,
                R.mipmap.dslate_poster, R.mipmap.pixmark_poster};
        String[] links = {"http://links.example/1001", "http://links.example/1002", "http://links.example/1003",
                "http://links.example/1004", "https://links.example/1005"};
        String[] packages = {"com.example.passwordsecure.interaction&hl=en", "com.example.timetracker&hl=en",
                "com.example.listy&hl=en-GB", "com.example.dslate&hl=en-GB", "com.example.pixmark&hl=en"};
        for (int i = 0; i < 5; i++) {
            Dialog dialog = openPreview(i);
            dialog.findViewById(R.id.layoutShare).performClick();
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The shared text is the app's share string, a blank line, then its link.
            assertEquals(activity.getString(texts[i]) + "\n\n" + links[i], send.getStringExtra(Intent.EXTRA_TEXT));
            // The poster goes out through the FileProvider authority.
            assertEquals("com.example.pixmark", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
            // The shared file is this app's poster (each poster has its own colour).
            Bitmap shared = BitmapFactory.decodeFile(new File(activity.getExternalCacheDir(), "Share.jpeg").getPath());
            int want = BitmapFactory.decodeResource(activity.getResources(), posters[i]).getPixel(32, 32);
            // Shifts 0, 8 and 16 pick the blue, green and red bytes; alpha is skipped. A tolerance
            // of 12 allows for JPEG loss at the sample pixel.
            for (int shift = 0; shift < 24; shift += 8) {
                assertEquals(want >> shift & 255, shared.getPixel(32, 32) >> shift & 255, 12);
            }
            dialog.findViewById(R.id.btnDownload).performClick();
            assertEquals("market://details?id=" + packages[i], shadowOf(activity).getNextStartedActivity().getDataString());
            // Dismissing the dialog before the next pass keeps each check on the dialog opened in
            // that pass.
            dialog.dismiss();
        }
    }

    @Test
    public void videoAndStoreLinksOpenOrSayNoAppAnswers() {
        // Row 2's own play and download buttons fire intents without opening the preview dialog.
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.layoutPlay).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://videos.example/1003", play.getDataString());
        row.findViewById(R.id.layoutDownload).performClick();
        assertEquals("market://details?id=com.example.listy&hl=en-GB", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here on, starting an activity that nothing resolves throws, so the no-app handling
        // runs.
        shadowOf(activity.getApplication()).checkActivities(true);
        row.findViewById(R.id.layoutPlay).performClick();
        ShadowLooper.idleMainLooper();
        // A failed video launch shows a snackbar, but a failed store launch from the dialog shows
        // a toast.
        assertEquals("No supporting app found to load Promotional YouTube Video!",
                text(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        openPreview(0).findViewById(R.id.btnDownload).performClick();
        assertEquals(activity.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
    }
}
