/*
 * Shows the about screen. Each time it is created, it fills in the version label and writes false
 * to the isAboutUsMarker preference. It then wires three icon taps to click listeners and makes
 * the toolbar home button act as back.
 */
package com.melvobex.mudit.pixmark.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.melvobex.mudit.pixmark.R;

import compat.CompatActivity;

import prefs.AppPreferences;
import app.listeners.AboutUsClickListener;
import app.listeners.ActionClickListener;

public class AboutUsActivity extends CompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public AboutUsActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        activity = this;

        //show the app version
        ((TextView) findViewById(R.id.txtVwAppVersion)).setText(activity.getString(
                R.string.about_version).concat(" 1.3.2"));

        // The flag is reset on every creation, not only the first; apply saves it asynchronously.
        AppPreferences prefs = AppPreferences.getInstance(activity);
        (prefs.editor = AppPreferences.sharedPreferences.edit()).putBoolean("isAboutUsMarker", false);
        prefs.editor.apply();

        //click listeners.
        findViewById(R.id.imgVwFacebook).setOnClickListener(new AboutUsClickListener(this, 0));
        // The website icon uses a different listener type from the other two icons, which share
        // one type and are told apart by index 0 and 1.
        findViewById(R.id.imgVwWebsite).setOnClickListener(new ActionClickListener(0,this));
        findViewById(R.id.imgVwYouTube).setOnClickListener(new AboutUsClickListener(this, 1));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // Only the toolbar home item is handled here, and returning true marks it consumed; any
        // other item goes to the superclass.
        if (itemID == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
