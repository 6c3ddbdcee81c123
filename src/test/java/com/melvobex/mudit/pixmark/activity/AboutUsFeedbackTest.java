/*
 * Tests two simple screens. The about screen must show its version, fire one view intent per link
 * icon and finish from the home button. The feedback screen must send a mail intent that carries
 * the chosen category.
 */
package com.melvobex.mudit.pixmark.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvobex.mudit.pixmark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFeedbackTest {

    @Test
    public void aboutUsShowsVersionOpensItsLinksAndGoesBack() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.3.2", ((TextView) activity.findViewById(R.id.txtVwAppVersion)).getText().toString());
        int[] links = {R.id.imgVwFacebook, R.id.imgVwWebsite, R.id.imgVwYouTube};
        // The URLs are in the same order as the ids above, so index i pairs an icon with its link.
        String[] urls = {"fb://page/000000000000000", "http://www.appmaker.example/",
                "https://www.youtube.com/channel/UC0000000000000000000000"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(links[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
        // clickMenuItem returns true only if the home item was handled, and handling it must
        // finish the activity.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackMailsTheChosenCategory() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spnCategory)).setSelection(1);
        activity.findViewById(R.id.btnSend).performClick();
        // The started intent is a chooser; the mail intent is read from its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Selecting spinner position 1 is expected to put that category's label before the fixed
        // suffix in the subject.
        assertEquals("Bug report (Watermark feedback)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
