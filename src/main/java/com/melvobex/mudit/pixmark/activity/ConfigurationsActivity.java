/*
 * Lets the user set defaults for text color, size, font and corner position, plus a show-icons
 * toggle, all kept in shared preferences. onCreate reads the saved indices and writes false to
 * isConfigMarker. It then loads the color, size and font arrays from resources and shows the
 * current choices before attaching listeners. Picks from option lists come back through
 * onOptionChanged, which saves the new index, updates the matching view and shows a toast when the
 * value changed. setTextPosition highlights one of four corner icons.
 */
package com.melvobex.mudit.pixmark.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvobex.mudit.pixmark.R;

import compat.CompatActivity;

import prefs.AppPreferences;
import prefs.PrefDefaults;
import app.watermark.AppUtil;
import callback.OptionChangeListener;
import app.listeners.ConfigClickListener;
import app.listeners.ConfigOptionsClickListener;
import app.listeners.ToggleChangeListener;

public class ConfigurationsActivity extends CompatActivity implements OptionChangeListener {

    /**
     * Fallback index for color and font when nothing is saved yet.
     */
    public static final int DEFAULT_VALUE = 0;
    public ConfigurationsActivity activity;
    public AppPreferences prefs;

    /**
     * Index into colorValues, kept in step with the saved defaultTxtColor value.
     */
    public int colorIndex;
    public int[] colorValues;
    /**
     * Corner index: 0 bottom-left, 1 bottom-right, 2 top-left, 3 top-right, matching the icons
     * setTextPosition highlights.
     */
    public int textPosition;
    /**
     * Index into fontTitles; 0 means the default typeface, and any other entry's title is also its
     * asset file name under fonts/.
     */
    public int fontIndex;
    public String[] fontTitles;
    /**
     * Index into textSizeTitles. Its default of 7 requires that array to have at least eight
     * entries.
     */
    public int textSizeIndex;
    public String[] textSizeTitles;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configurations);

        activity = this;
        prefs = AppPreferences.getInstance(this);

        //set values
        //-----------------------configuration preferences-----------------
        colorIndex = AppPreferences.sharedPreferences.getInt("defaultTxtColor", DEFAULT_VALUE);
        // With no saved value, the position starts at 1, bottom-right.
        textPosition = AppPreferences.sharedPreferences.getInt("defaultTxtPosition", 1);
        textSizeIndex = AppPreferences.sharedPreferences.getInt("defaultTxtSize", 7);
        fontIndex = AppPreferences.sharedPreferences.getInt("defaultTxtFont", DEFAULT_VALUE);
        (prefs.editor = AppPreferences.sharedPreferences.edit()).putBoolean("isConfigMarker",false);
        // Writes false to isConfigMarker every time the screen opens.
        prefs.editor.apply();

        // Saved indices are used directly on these arrays, so each stored value must be below the
        // length of its array.
        colorValues = activity.getResources().getIntArray(R.array.text_color_arr);
        textSizeTitles = activity.getResources().getStringArray(R.array.text_size_array);
        fontTitles = activity.getResources().getStringArray(R.array.font_title_array);

        //to load last set options.
        //----------------------------------------------------------------------------
        AppUtil.setRoundedBorder(activity, findViewById(R.id.imgVwColor),
                colorValues[AppPreferences.sharedPreferences.getInt("defaultTxtColor", DEFAULT_VALUE)], Color.BLACK, 4f);
        // The size and font labels get the same border call as the color swatch, but with 0 in
        // place of a color.
        AppUtil.setRoundedBorder(activity, findViewById(R.id.txtVwTxtSize), 0, Color.BLACK, 4f);
        (( TextView ) findViewById(R.id.txtVwTxtSize)).setText(
                textSizeTitles[AppPreferences.sharedPreferences.getInt("defaultTxtSize", 7)]);
        AppUtil.setRoundedBorder(activity, findViewById(R.id.txtVwTxtFont), 0, Color.BLACK, 4f);
        (( TextView ) findViewById(R.id.txtVwTxtFont)).setText(
                fontTitles[AppPreferences.sharedPreferences.getInt("defaultTxtFont", DEFAULT_VALUE)]);

        // Index 0 keeps the label's default typeface. Any other index loads the asset at "fonts/"
        // plus that title; for example, index 2 loads fonts/ followed by fontTitles[2].
        if (fontIndex != 0) {
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/" + fontTitles[fontIndex]);
            (( TextView ) findViewById(R.id.txtVwTxtFont)).setTypeface(typeface);
        }
        //----------------------------------------------------------------------------
        findViewById(R.id.imgVwBottomLeft).setOnClickListener(new ConfigClickListener(this, 0));
        findViewById(R.id.imgVwBottomRight).setOnClickListener(new ConfigOptionsClickListener(
                this, 0));
        findViewById(R.id.imgVwTopLeft).setOnClickListener(new ConfigClickListener(this, 1));
        findViewById(R.id.imgVwTopRight).setOnClickListener(new ConfigOptionsClickListener(this,
                1));
        // Highlights the saved corner, using the same default of 1 as textPosition.
        setTextPosition(AppPreferences.sharedPreferences.getInt("defaultTxtPosition", 1));

        ( (CheckBox) findViewById(R.id.checkBoxIcons)).setChecked(
                AppPreferences.isShowIcons());
        ( (CheckBox) findViewById(R.id.checkBoxIcons)).setOnCheckedChangeListener(
                new ToggleChangeListener(this, 0));

        // The color swatch and font label share a listener type, with indices 2 and 3; the size
        // label and the Done button use the other type.
        findViewById(R.id.imgVwColor).setOnClickListener(new ConfigOptionsClickListener(this, 2));
        findViewById(R.id.txtVwTxtSize).setOnClickListener(new ConfigClickListener(this, 2));
        findViewById(R.id.txtVwTxtFont).setOnClickListener(new ConfigOptionsClickListener(this,
                3));
        findViewById(R.id.btnDoneTxtPos).setOnClickListener(new ConfigClickListener(this, 3));
        //show the default download path.
        String defVal = AppPreferences.sharedPreferences.getString("defaultDownloadPath",
                PrefDefaults.DEFAULT_DOWNLOAD_PATH).replace(Environment.getExternalStorageDirectory().toString(),"Storage");
        ((TextView) findViewById(R.id.txtVwDownloadPath)).setText(defVal+"/");
    }



    /**
     * recyclerId 103 selects color, 104 size and 105 font. Any other id changes nothing and leaves
     * previous at -1, so the toast still shows unless selected is also -1.
     */
    @Override
    public final void onOptionChanged(int recyclerId, int selected) {
        int previous = -1;
        switch (recyclerId) {
            //change color
            case 103:
                // Reads the old value before overwriting it, so that the toast check compares the
                // old index with the new one.
                previous = AppPreferences.sharedPreferences.getInt(
                        "defaultTxtColor", DEFAULT_VALUE);
                colorIndex = selected;
                (prefs.editor = AppPreferences.sharedPreferences.edit()).putInt(
                        "defaultTxtColor", selected);
                prefs.editor.apply();
                // Redraws the swatch filled with the colorValues entry of the new index.
                AppUtil.setRoundedBorder(activity, findViewById(R.id.imgVwColor),
                        colorValues[colorIndex], Color.BLACK, 4f);
                break;

            case 104:
                // Uses the same default of 7 as onCreate, so a first pick of index 7 counts as
                // unchanged.
                previous = AppPreferences.sharedPreferences.getInt("defaultTxtSize",
                        7);
                textSizeIndex = selected;
                (prefs.editor = AppPreferences.sharedPreferences.edit()).putInt(
                        "defaultTxtSize", selected);
                prefs.editor.apply();
                (( TextView ) findViewById(R.id.txtVwTxtSize)).setText(
                        textSizeTitles[textSizeIndex]);
                break;

            case 105:
                previous = AppPreferences.sharedPreferences.getInt("defaultTxtFont",
                        DEFAULT_VALUE);
                // The label text and typeface are both refreshed from the new index.
                fontIndex = selected;
                (prefs.editor = AppPreferences.sharedPreferences.edit()).putInt(
                        "defaultTxtFont", selected);
                prefs.editor.apply();
                (( TextView ) findViewById(R.id.txtVwTxtFont)).setText(fontTitles[fontIndex]);
                // Choosing index 0 puts the default typeface back on the label.
                if (fontIndex != 0) {
                    Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
                            "fonts/" + fontTitles[fontIndex]);
                    (( TextView ) findViewById(R.id.txtVwTxtFont)).setTypeface(typeface);
                } else {
                    (( TextView ) findViewById(R.id.txtVwTxtFont)).setTypeface(Typeface.DEFAULT);
                }
                break;
        }

        // For example, if the saved font is 2 and the user picks 2 again, previous equals selected
        // and no toast appears; picking 4 shows it.
        if (previous != selected) {
            Toast.makeText(activity, activity.getString(R.string.msg_changes_applied),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the position and gives only the matching corner the highlighted icon, with the other
     * three grey. A value outside 0 to 3 leaves all four grey, and nothing is saved to preferences
     * here.
     */
    public void setTextPosition(int position) {
        textPosition = position;
        ((ImageView)findViewById(R.id.imgVwBottomLeft)).setImageResource((position == 0)?R.drawable.ic_position_hl:R.drawable.ic_position_grey);
        ((ImageView)findViewById(R.id.imgVwBottomRight)).setImageResource((position == 1)?R.drawable.ic_position_hl:R.drawable.ic_position_grey);
        ((ImageView)findViewById(R.id.imgVwTopLeft)).setImageResource((position == 2)?R.drawable.ic_position_hl:R.drawable.ic_position_grey);
        ((ImageView)findViewById(R.id.imgVwTopRight)).setImageResource((position == 3)?R.drawable.ic_position_hl:R.drawable.ic_position_grey);
    }
}
