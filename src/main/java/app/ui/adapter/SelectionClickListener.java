/*
 * Handles taps for ColorAdapter and TextSizeAdapter rows, with kind choosing which type the stored
 * adapter is cast to. On a tap it writes its fixed position into that adapter's selectedPos and
 * calls notifyDataSetChanged so every row redraws its check. It then tells the adapter's listener,
 * using code 103 for colors and 104 for sizes.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectionClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    /**
     * 0 means a ColorAdapter and any other value a TextSizeAdapter, so kind must match the adapter
     * passed in or the cast throws.
     */
    public final int kind;
    public final int position;

    public SelectionClickListener(RecyclerView.Adapter adapter, int index, int kind2) {
        this.kind = kind2;
        this.adapter = adapter;
        this.position = index;
    }

    public void onClick(View view) {
        switch (this.kind) {
            case 0:

                ColorAdapter colorAdapter = (ColorAdapter) this.adapter;
                colorAdapter.selectedPos = this.position;
                colorAdapter.notifyDataSetChanged();
                colorAdapter.listener.onOptionChanged(103, colorAdapter.selectedPos);
                return;
            default:

                TextSizeAdapter textSizeAdapter = (TextSizeAdapter) this.adapter;
                textSizeAdapter.selectedPos = this.position;
                textSizeAdapter.notifyDataSetChanged();
                // selectedPos has just been set, so the listener receives the tapped position.
                textSizeAdapter.listener.onOptionChanged(104, textSizeAdapter.selectedPos);
                return;
        }
    }
}
