/*
 * Lets the user pick a text color from a grid that starts at the saved default, and hands the
 * choice to settings when Done is tapped. Taps only change selectedColor through
 * GridItemClickListener kind 0; ActionClickListener kind 1 reports the value and closes the sheet.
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
import app.ui.adapter.OptionAdapter;
import prefs.AppPreferences;
import callback.OptionChangeListener;

public class TextColorBottomSheet extends BottomSheetDialogFragment {
    /**
     * May be set before the sheet is shown; otherwise the hosting activity is used, which must
     * implement OptionChangeListener or the cast fails.
     */
    public OptionChangeListener settings;
    /**
     * Grid position of the chosen color, starting from the saved defaultTxtColor or 0.
     */
    public int selectedColor;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bottom_sheet_text_color, container, false);
        FragmentActivity activity = getActivity();

        GridView gridView = root.findViewById(R.id.gridViewItems);

        // Without an activity the grid gets no adapter or tap handler and selectedColor is not
        // read from preferences.
        if (activity != null) {
            // A sheet that the system re-creates reports to its activity again.
            if (this.settings == null) this.settings = (OptionChangeListener) activity;
            // getInstance is called before AppPreferences.sharedPreferences is read, since the read goes
            // through that static field.
            AppPreferences.getInstance(activity);
            selectedColor = AppPreferences.sharedPreferences.getInt("defaultTxtColor", 0);
            gridView.setAdapter(new OptionAdapter(activity, selectedColor, 0));
            gridView.setOnItemClickListener(new GridItemClickListener(this, gridView, activity, 0));
        }

        // Done is wired whether or not an activity was found.
        root.findViewById(R.id.doneLayout).setOnClickListener(new ActionClickListener(1, this));

        return root;
    }
}
