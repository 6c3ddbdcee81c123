package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.ui.adapter.FontAdapter;
import app.ui.adapter.OptionAdapter;

/**
 * Handles a grid tap for the color, font or size sheet; kind picks which, and the sheet must be of
 * the matching type.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final BottomSheetDialogFragment sheet;
    public final GridView gridView;
    public final Context context;

    public GridItemClickListener(final BottomSheetDialogFragment sheet, final GridView gridView, final FragmentActivity context, final int kind) {
        this.kind = kind;
        this.sheet = sheet;
        this.gridView = gridView;
        this.context = context;;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        switch (this.kind) {
            case 0:
                final TextColorBottomSheet colorBottomSheet = (TextColorBottomSheet) this.sheet;
                final GridView gridView = this.gridView;
                final Context context = this.context;
                // The tapped position becomes the selection, and a new adapter is set so the grid
                // redraws with the new item marked.
                colorBottomSheet.selectedColor = position;
                // The final 0 asks the shared adapter for color options; size uses 1.
                gridView.setAdapter(new OptionAdapter(context, colorBottomSheet.selectedColor, 0));
                break;
            case 1:
                final TextFontBottomSheet fontBottomSheet = (TextFontBottomSheet) this.sheet;
                final GridView gridView1 = this.gridView;
                final Context context1 = this.context;
                fontBottomSheet.selectedFont = position;
                gridView1.setAdapter(new FontAdapter(context1, fontBottomSheet.selectedFont));
                break;
            default:
                final TextSizeSheet textSizeSheet = (TextSizeSheet) this.sheet;
                final GridView gridView2 = this.gridView;
                final Context context2 = this.context;
                // Only the index is stored here; nothing is reported until the size sheet passes
                // it on.
                textSizeSheet.textSizeIndex = position;
                gridView2.setAdapter(new OptionAdapter(context2, textSizeSheet.textSizeIndex, 1));
                break;
        }
    }
}
