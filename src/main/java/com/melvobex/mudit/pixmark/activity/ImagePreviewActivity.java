/*
 * Loads every detail row once from DbHelper into pages and shows them in a ViewPager, one
 * ImagePreviewFragment per row that is given only the row id and its page number. The start page
 * comes from the IMAGE_POSITION extra, or 0 when it is missing. After a page deletes its image,
 * prepareDataOnDelete must be called with that page number. It drops the entry, and because every
 * position reports as changed, all pages are rebuilt with their new numbers.
 */
package com.melvobex.mudit.pixmark.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvobex.mudit.pixmark.R;

import java.util.ArrayList;

import app.imagepreview.ImagePreviewFragment;
import app.watermark.DbHelper;
import compat.CompatActivity;
import model.ImageDetails;

/**
 * Pages through the images that have details, one ImagePreviewFragment each, opened at the
 * tapped image.
 */
public class ImagePreviewActivity extends CompatActivity {

    public ArrayList<ImageDetails> pages;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        pages = new DbHelper(this).getAllImageDetails();
        // A null result becomes an empty list so getCount can still run.
        if (pages == null) pages = new ArrayList<>();
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle arguments = new Bundle();
                arguments.putInt("ImageId", pages.get(position).id);
                // The page number is what the fragment reports back so the right entry is dropped
                // on delete.
                arguments.putInt("ImageNo", position);
                Fragment fragment = new ImagePreviewFragment();
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt after a delete so each one knows its new page number.
                return PagerAdapter.POSITION_NONE;
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra("IMAGE_POSITION", 0));
    }

    /**
     * Drops the deleted page; with none left the preview closes.
     */
    public void prepareDataOnDelete(int pageNo) {
        // pageNo must be a valid index into pages, or remove throws.
        pages.remove(pageNo);
        if (pages.isEmpty()) {
            finish();
            return;
        }
        viewPager.getAdapter().notifyDataSetChanged();
    }
}
