package app.ui.adapter;

import android.view.View;

/**
 * Stores the clicked position as the selection and reports it.
 */
public final class FontClickListener implements View.OnClickListener {
    public final FontAdapter2 adapter;
    public final int position;

    public FontClickListener(FontAdapter2 adapter2, int index) {
        this.adapter = adapter2;
        this.position = index;
    }

    public void onClick(View view) {
        FontAdapter2 fontAdapter2 = this.adapter;
        fontAdapter2.selectedPos = this.position;
        fontAdapter2.notifyDataSetChanged();
        // A font pick is reported as 105. The listener must be set, or this throws.
        fontAdapter2.listener.onOptionChanged(105, fontAdapter2.selectedPos);
    }
}
