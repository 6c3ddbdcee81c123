/*
 * Handles a tap on one FontPickerAdapter row by setting the adapter's selectedPos to its fixed
 * position, rebinding all rows, then reporting that index to the adapter's listener with code 105.
 */
package app.ui.adapter;

import android.view.View;

public final class FontClickListener implements View.OnClickListener {
    public final FontPickerAdapter adapter;
    public final int position;

    public FontClickListener(FontPickerAdapter adapter, int index) {
        this.adapter = adapter;
        this.position = index;
    }

    public void onClick(View view) {
        adapter.selectedPos = this.position;
        adapter.notifyDataSetChanged();
        adapter.listener.onOptionChanged(105, adapter.selectedPos);
    }
}
