/*
 * Lets the user pick a text font from a grid that starts at the saved default, and hands the
 * choice to settings when Done is tapped. Taps only change selectedFont through
 * GridItemClickListener kind 1; ActionClickListener kind 2 reports the value and closes the sheet.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import com.melvobex.mudit.pixmark.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.ui.adapter.FontAdapter;
import prefs.AppPreferences;
import callback.OptionChangeListener;

public class TextFontBottomSheet extends BottomSheetDialogFragment {

    /**
     * May be set before the sheet is shown; otherwise the hosting activity is used, which must
     * implement OptionChangeListener or the cast fails.
     */
    public OptionChangeListener settings;
    /**
     * Grid position of the chosen font, starting from the saved defaultTxtFont or 0.
     */
    public int selectedFont;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bottom_sheet_text_font, container, false);
        FragmentActivity activity = getActivity();

        GridView gridView = root.findViewById(R.id.gridViewItems);

        // Focus and visibility are set even when no activity is present and the grid stays without
        // an adapter.
        gridView.requestFocus();
        gridView.setVisibility(View.VISIBLE);

        if (activity != null) {
            // A sheet that the system re-creates reports to its activity again.
            if (this.settings == null) this.settings = (OptionChangeListener) activity;
            // Initialises AppPreferences so its static sharedPreferences field can be read on the
            // next line.
            AppPreferences.getInstance(activity);
            selectedFont = AppPreferences.sharedPreferences.getInt("defaultTxtFont", 0);
            gridView.setAdapter(new FontAdapter(activity, selectedFont));
            gridView.setOnItemClickListener(new GridItemClickListener(this, gridView, activity, 1));
        }

        // Done is wired whether or not an activity was found.
        root.findViewById(R.id.doneLayout).setOnClickListener(new ActionClickListener(2, this));

        return root;
    }
}
