/*
 * RecyclerView version of the font list. It binds each name from fontNames to a row, draws the
 * name in the matching asset font, and shows a tinted check view on the row at selectedPos. Taps
 * go through FontClickListener, which updates selectedPos, calls notifyDataSetChanged, then calls
 * listener with code 105. The listener is read at tap time, not at bind time, and the names come
 * from the caller rather than from resources.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvobex.mudit.pixmark.R;

import app.watermark.AppUtil;

import callback.OptionChangeListener;

import androidx.core.content.ContextCompat;

public final class FontPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OptionChangeListener listener;
    public String[] fontNames;
    public Context context;
    /**
     * Index of the checked row, read on every bind.
     */
    public int selectedPos;

    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public RelativeLayout itemLayout;
        public TextView fontNameView;

        public FontViewHolder(View view) {
            super(view);
            this.itemLayout = view.findViewById(R.id.itemLayout);
            this.fontNameView = view.findViewById(R.id.txtVwTxtFont);
            this.checkView = view.findViewById(R.id.imgVwCheck);
        }
    }

    public FontPickerAdapter(Context context2, String[] fontName, int selectedPos2) {
        this.context = context2;
        this.selectedPos = selectedPos2;
        this.fontNames = fontName;
    }

    public int getItemCount() {
        // A null name array counts as an empty list.
        return this.fontNames == null ? 0 : this.fontNames.length;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_font, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;
        AppUtil.setRoundedBorder(this.context, fontViewHolder.fontNameView, 0, Color.BLACK, 4.0f);
        fontViewHolder.fontNameView.setText(this.fontNames[position]);
        // Set for every row so a recycled holder loses an old check.
        fontViewHolder.checkView.setVisibility(position != this.selectedPos ? View.INVISIBLE : View.VISIBLE);
        // Position 0 shows the default typeface, also in a reused holder. Every other name must match
        // a file under "fonts/" in the assets, or loading the typeface throws.
        if (position != 0) {
            fontViewHolder.fontNameView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), new StringBuilder("fonts/").append(this.fontNames[position]).toString()));
        } else {
            fontViewHolder.fontNameView.setTypeface(Typeface.DEFAULT);
        }
        // Only the selected row's check view gets the tint border; the other check views are
        // invisible, so a border left on them is not seen.
        if (position == this.selectedPos) {
            int selectedColor = ContextCompat.getColor(this.context, R.color.tint_color);
            AppUtil.setRoundedBorder(this.context, fontViewHolder.checkView, selectedColor, selectedColor, 16.0f);
        }
        // A new listener per bind carries this row's position; after notifyDataSetChanged each row
        // is rebound with its current position.
        fontViewHolder.itemLayout.setOnClickListener(new FontClickListener(this, position));
    }
}
