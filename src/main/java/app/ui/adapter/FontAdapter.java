/*
 * Supplies rows for a ListView font picker. Each row shows a title from the font_title_array
 * resource, drawn in that font, and a check mark on the row at selectedPos. Rows are reused
 * through convertView, so getView resets the text, typeface and check visibility on every call.
 * The adapter has no click handling of its own and reads the public selectedPos each time a row is
 * drawn.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvobex.mudit.pixmark.R;

import app.watermark.AppUtil;

import androidx.core.content.ContextCompat;

public final class FontAdapter extends BaseAdapter {
    public String[] fontTitles;
    public int selectedPos;
    public Context context;

    public FontAdapter(Context context2, int selectedPos2) {
        this.context = context2;
        this.selectedPos = selectedPos2;
        // Titles are loaded once; getCount, getItem and getView all index this array.
        this.fontTitles = context2.getResources().getStringArray(R.array.font_title_array);
        Log.e("ConfigTxtFontAdapter", "selectedPos : " + selectedPos2);
    }

    public long getItemId(int arg0) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public Object getItem(int pos) {
        return this.fontTitles[pos];
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row is inflated only when there is none to reuse; with a null parent, the row's root
        // layout params are not taken from the list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.config_row_text_font, null);
        }
        // Passes 0 in the color argument where the swatch rows pass their color, so only the black
        // border is drawn in color.
        AppUtil.setRoundedBorder(this.context, convertView.findViewById(R.id.txtVwTxtFont), 0, Color.BLACK, 4.0f);
        ((TextView) convertView.findViewById(R.id.txtVwTxtFont)).setText(this.fontTitles[position]);
        // Position 0 shows the default typeface, also on a reused row. Every other title must match
        // a file name under "fonts/" in the assets, or loading the typeface throws.
        if (position != 0) {
            ((TextView) convertView.findViewById(R.id.txtVwTxtFont)).setTypeface(Typeface.createFromAsset(this.context.getAssets(), new StringBuilder("fonts/").append(this.fontTitles[position]).toString()));
        } else {
            ((TextView) convertView.findViewById(R.id.txtVwTxtFont)).setTypeface(Typeface.DEFAULT);
        }
        // Set on every call so a reused row drops a stale check.
        convertView.findViewById(R.id.imgVwCheck).setVisibility(position == this.selectedPos ? View.VISIBLE : View.INVISIBLE);
        if (position == this.selectedPos) {
            int selectedColor = ContextCompat.getColor(this.context, R.color.tint_color);
            AppUtil.setRoundedBorder(this.context, convertView.findViewById(R.id.imgVwCheck), selectedColor, selectedColor, 16.0f);
        }
        return convertView;
    }

    public int getCount() {
        return this.fontTitles.length;
    }
}
