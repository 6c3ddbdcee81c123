/*
 * Shows a RecyclerView of text-size labels with a tinted check view on the row at selectedPos. A
 * tap on a row goes to a SelectionClickListener of kind 1. That listener sets selectedPos to the
 * row, rebinds every row and calls listener with code 104. It works like ColorAdapter, but its
 * rows show text from sizes instead of a swatch.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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

public final class TextSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OptionChangeListener listener;
    public Context context;
    public int selectedPos;
    /**
     * Labels are shown as given; a null array counts as an empty list.
     */
    public String[] sizes;

    public static final class TextSizeViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public RelativeLayout itemLayout;
        public TextView sizeView;

        public TextSizeViewHolder(View view) {
            super(view);
            this.itemLayout = view.findViewById(R.id.itemLayout);
            this.sizeView = view.findViewById(R.id.txtVwTxtSize);
            this.checkView = view.findViewById(R.id.imgVwCheck);
        }
    }

    public TextSizeAdapter(Context context2, String[] size, int selectedPos2) {
        this.context = context2;
        this.selectedPos = selectedPos2;
        this.sizes = size;
    }

    public int getItemCount() {
        return this.sizes == null ? 0 : this.sizes.length;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextSizeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_size, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextSizeViewHolder textSizeViewHolder = (TextSizeViewHolder) holder;
        AppUtil.setRoundedBorder(this.context, textSizeViewHolder.sizeView, 0, Color.BLACK, 4.0f);
        textSizeViewHolder.sizeView.setText(this.sizes[position]);
        // Set for every row so a recycled holder does not keep an old check.
        textSizeViewHolder.checkView.setVisibility(position != this.selectedPos ? View.INVISIBLE : View.VISIBLE);
        // Only the checked row gets the tint border; the other check views are already invisible.
        if (position == this.selectedPos) {
            int selectedColor = ContextCompat.getColor(this.context, R.color.tint_color);
            AppUtil.setRoundedBorder(this.context, textSizeViewHolder.checkView, selectedColor, selectedColor, 16.0f);
        }
        // Kind 1 makes the shared listener cast to TextSizeAdapter and report code 104.
        textSizeViewHolder.itemLayout.setOnClickListener(new SelectionClickListener(this, position, 1));
    }
}
