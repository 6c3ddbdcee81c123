/*
 * Builds the list of apps from parallel arrays, matched by index. Icons and posters are set in
 * code; titles, descriptions, video links and colours come from resources. The titles array sets
 * the count, so every other array needs at least as many entries. Entry i gets id i and app id
 * 1001 + i, so the third entry has id 2 and app id 1003.
 */
package com.melvobex.mudit.pixmark.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melvobex.mudit.pixmark.R;

import java.util.ArrayList;

import app.listeners.OurAppsItemClickListener;
import app.ui.adapter.OurAppsAdapter;
import compat.CompatActivity;
import model.OurAppItem;

/**
 * Lists the developer's five apps; a tap opens the app's preview.
 */
public class OurAppsActivity extends CompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_apps);

        int[] icons = {R.mipmap.ic_pwd_secure, R.mipmap.ic_time_tracker, R.mipmap.ic_listy,
                R.mipmap.ic_dslate, R.mipmap.ic_pixmark};
        int[] posters = {R.mipmap.pwd_secure_poster, R.mipmap.time_tracker_poster,
                R.mipmap.listy_poster, R.mipmap.dslate_poster, R.mipmap.pixmark_poster};
        String[] titles = getResources().getStringArray(R.array.our_app_titles);
        String[] descriptions = getResources().getStringArray(R.array.our_app_descriptions);
        String[] videos = getResources().getStringArray(R.array.our_app_videos);
        int[] colors = getResources().getIntArray(R.array.our_app_colors);
        ArrayList<OurAppItem> apps = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The same colour is passed as both titleColor and color.
            apps.add(new OurAppItem(i, 1001 + i, icons[i], posters[i], titles[i], colors[i],
                    descriptions[i], colors[i], videos[i]));
        }

        RelativeLayout parentLayout = findViewById(R.id.parentLayout);
        ListView listView = findViewById(R.id.lstVwApps);
        // The adapter gets the parent layout along with the entries; the click listener gets the
        // same entries to act on a tap.
        listView.setAdapter(new OurAppsAdapter(this, apps, parentLayout));
        listView.setOnItemClickListener(new OurAppsItemClickListener(this, apps));
    }
}
