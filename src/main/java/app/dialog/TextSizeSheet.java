/*
 * Bottom sheet showing text-size options in a grid, starting from the index saved under
 * defaultTxtSize. onCreateView builds the OptionAdapter with that index. It hands grid clicks to
 * GridItemClickListener and the done row to ActionClickListener, both given this sheet.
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

import app.listeners.ActionClickListener;
import app.ui.adapter.OptionAdapter;
import callback.OptionChangeListener;
import prefs.AppPreferences;

public class TextSizeSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_SIZE_INDEX = 0;
    /**
     * Set by the caller, or taken from the activity when still null; that cast fails if the
     * activity does not implement OptionChangeListener.
     */
    public OptionChangeListener listener;
    public int textSizeIndex;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.bottom_sheet_text_size, container, false);

        FragmentActivity activity = getActivity();

        GridView gridView = rootView.findViewById(R.id.gridViewItems);

        gridView.requestFocus();
        gridView.setVisibility(View.VISIBLE);

        // Without an activity the grid gets no adapter or item listener, while the touch and done
        // handlers below are still attached.
        if (activity != null){
            // A sheet that the system re-creates reports to its activity again.
            if (listener == null) listener = (OptionChangeListener) activity;
            // Called for its side effect, so AppPreferences.sharedPreferences can be read just below.
            AppPreferences.getInstance(activity);

            // Falls back to index 7 when no default size has been saved yet.
            textSizeIndex = AppPreferences.sharedPreferences.getInt("defaultTxtSize", 7);

            gridView.setAdapter(new OptionAdapter(activity, textSizeIndex, 1));

            gridView.setOnItemClickListener(new GridItemClickListener(this, gridView, activity, 2));
        }

        // Keeps the sheet's parents from intercepting the grid's touches, so dragging moves within
        // the grid.
        gridView.setOnTouchListener(new ScrollLockTouchListener());

        rootView.findViewById(R.id.doneLayout).setOnClickListener(new ActionClickListener(1, this));

        return rootView;
    }
}
