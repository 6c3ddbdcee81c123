/*
 * One ListView adapter serving two pickers, chosen by mode: mode 1 lists text-size labels from
 * text_size_array, and any other mode lists colors from text_color_arr. items holds the chosen
 * array as a plain Object. Every reading method switches on mode and casts, with case 0 taking the
 * int[] path and every other mode the String[] path. The constructor and the methods therefore
 * agree only for mode 0, colors, and mode 1, sizes.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvobex.mudit.pixmark.R;

import app.watermark.AppUtil;

import androidx.core.content.ContextCompat;

public final class OptionAdapter extends BaseAdapter {
    public int selectedPos;
    /**
     * An int[] of colors when mode is 0 and a String[] of labels when mode is 1; every cast below
     * relies on this pairing.
     */
    public Object items;
    public Context context;
    public final int mode;

    public OptionAdapter(Context context2, int selectedPos2, int mode2) {
        this.mode = mode2;
        // Mode 1 loads size labels; every other mode falls through to the color array.
        if (mode2 == 1) {
            this.context = context2;
            this.selectedPos = selectedPos2;
            this.items = context2.getResources().getStringArray(R.array.text_size_array);
            return;
        }
        this.context = context2;
        this.selectedPos = selectedPos2;
        this.items = context2.getResources().getIntArray(R.array.text_color_arr);
    }

    public String getItemText(int pos) {
        switch (this.mode) {
            case 0:

                // A color int becomes its decimal text; for example opaque black, 0xFF000000,
                // gives "-16777216".
                return String.valueOf(((int[]) this.items)[pos]);
            default:

                // For a String element, String.valueOf returns the label itself, or "null" for a
                // null entry.
                return String.valueOf(((String[]) this.items)[pos]);
        }
    }

    public long getItemId(int pos) {
        // Every row reports id 0.
        return 0;
    }

    public Object getItem(int pos) {
        // Both branches return getItemText, so getItem gives the label or the color's decimal
        // string, never the raw int.
        switch (this.mode) {
            case 0:

                return getItemText(pos);
            default:

                return getItemText(pos);
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case 0:

                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // mode is fixed for the adapter's life, so every row uses the same layout and a
                // reused convertView always has the expected child views.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.row_text_color, null);
                }
                AppUtil.setRoundedBorder(this.context, convertView.findViewById(R.id.imgVwColor), ((int[]) this.items)[position], Color.BLACK, 4.0f);
                // Set on every call so a reused row drops a stale check.
                convertView.findViewById(R.id.imgVwCheck).setVisibility(position == this.selectedPos ? View.VISIBLE : View.INVISIBLE);
                if (position == this.selectedPos) {
                    int selectedColor = ContextCompat.getColor(this.context, R.color.tint_color);
                    AppUtil.setRoundedBorder(this.context, convertView.findViewById(R.id.imgVwCheck), selectedColor, selectedColor, 16.0f);
                }
                return convertView;
            default:

                LayoutInflater inflater2 = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    convertView = inflater2.inflate(R.layout.row_text_size, null);
                }
                // Size rows pass 0 in the color argument, as the font rows do, so only the black
                // border is drawn in color.
                AppUtil.setRoundedBorder(this.context, convertView.findViewById(R.id.txtVwTxtSize), 0, Color.BLACK, 4.0f);
                ((TextView) convertView.findViewById(R.id.txtVwTxtSize)).setText(((String[]) this.items)[position]);
                convertView.findViewById(R.id.imgVwCheck).setVisibility(position == this.selectedPos ? View.VISIBLE : View.INVISIBLE);
                if (position == this.selectedPos) {
                    int selectedColor2 = ContextCompat.getColor(this.context, R.color.tint_color);
                    AppUtil.setRoundedBorder(this.context, convertView.findViewById(R.id.imgVwCheck), selectedColor2, selectedColor2, 16.0f);
                }
                return convertView;
        }
    }

    public int getCount() {
        switch (this.mode) {
            case 0:

                // The count comes from whichever array mode selected.
                return ((int[]) this.items).length;
            default:

                return ((String[]) this.items).length;
        }
    }
}
