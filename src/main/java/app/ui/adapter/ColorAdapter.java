/*
 * Shows a RecyclerView of color swatches, one per entry of colors, and marks the row at
 * selectedPos with a tinted check view. A tap on a row goes to a SelectionClickListener of kind 0.
 * That listener writes the row's position into selectedPos, rebinds every row and reports the new
 * index to listener with code 103. The adapter and its click listeners therefore share the public
 * selectedPos and listener fields.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melvobex.mudit.pixmark.R;

import app.watermark.AppUtil;

import callback.OptionChangeListener;

import androidx.core.content.ContextCompat;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int[] colors;
    public Context context;
    public OptionChangeListener listener;
    /**
     * Index of the checked swatch; a value outside 0..colors.length-1 leaves every row unchecked.
     */
    public int selectedPos;

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public ImageView colorView;
        public RelativeLayout itemLayout;

        public ColorViewHolder(View view) {
            super(view);
            this.itemLayout = view.findViewById(R.id.itemLayout);
            this.colorView = view.findViewById(R.id.imgVwColor);
            this.checkView = view.findViewById(R.id.imgVwCheck);
        }
    }

    public ColorAdapter(int selectedPos2, Context context2, int[] colors2) {
        this.context = context2;
        this.selectedPos = selectedPos2;
        this.colors = colors2;
    }

    public int getItemCount() {
        // A null colors array gives an empty list instead of a crash.
        return this.colors == null ? 0 : this.colors.length;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_color, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        AppUtil.setRoundedBorder(this.context, colorViewHolder.colorView, this.colors[position], Color.BLACK, 4.0f);
        // Visibility is set for every row, not only the selected one, so a recycled holder never
        // keeps an old check.
        colorViewHolder.checkView.setVisibility(position == this.selectedPos ? View.VISIBLE : View.INVISIBLE);
        if (position == this.selectedPos) {
            int selectedColor = ContextCompat.getColor(this.context, R.color.tint_color);
            AppUtil.setRoundedBorder(this.context, colorViewHolder.checkView, selectedColor, selectedColor, 16.0f);
        }
        // The position is captured at bind time; a tap calls notifyDataSetChanged, so every row is
        // rebound and gets a fresh listener with its current position.
        colorViewHolder.itemLayout.setOnClickListener(new SelectionClickListener(this, position, 0));
    }
}
