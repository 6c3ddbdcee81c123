/*
 * Records the tapped grid position as the owning sheet's selection and gives the grid a new
 * adapter built with that position. Kind 0 serves the color sheet, kind 1 the font sheet and any
 * other kind the text size sheet; sheet must be of the matching type or the cast fails on the
 * first tap.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.ui.adapter.FontAdapter;
import app.ui.adapter.OptionAdapter;

public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Chooses both the cast and the adapter: OptionAdapter mode 0 for colors, FontAdapter for
     * fonts, OptionAdapter mode 1 for sizes.
     */
    public final int kind;
    public final BottomSheetDialogFragment sheet;
    public final GridView gridView;
    /**
     * Held for building each new adapter; the constructor takes a FragmentActivity.
     */
    public final Context context;

    public GridItemClickListener(final BottomSheetDialogFragment sheet, final GridView gridView, final FragmentActivity context, final int kind) {
        this.kind = kind;
        this.sheet = sheet;
        this.gridView = gridView;
        this.context = context;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        switch (this.kind) {
            case 0:
                final TextColorBottomSheet colorBottomSheet = (TextColorBottomSheet) this.sheet;
                // Only the field changes on a tap; the color reaches the settings listener when
                // Done is clicked, through ActionClickListener kind 1.
                colorBottomSheet.selectedColor = position;
                gridView.setAdapter(new OptionAdapter(context, colorBottomSheet.selectedColor, 0));
                break;
            case 1:
                final TextFontBottomSheet fontBottomSheet = (TextFontBottomSheet) this.sheet;
                fontBottomSheet.selectedFont = position;
                gridView.setAdapter(new FontAdapter(context, fontBottomSheet.selectedFont));
                break;
            default:
                final TextSizeSheet textSizeSheet = (TextSizeSheet) this.sheet;
                // The position is stored as a zero-based index, so tapping the third cell sets
                // textSizeIndex to 2.
                textSizeSheet.textSizeIndex = position;
                gridView.setAdapter(new OptionAdapter(context, textSizeSheet.textSizeIndex, 1));
                break;
        }
    }
}
