/*
 * Writes the chosen format of dialog.fileDateInMilliSeconds into the date box, stores the mode and
 * reports it to the sheet's listener under code 106.
 */
package app.dialog;

import android.widget.EditText;
import android.widget.RadioGroup;

import app.watermark.AppUtil;
import com.melvobex.mudit.pixmark.R;

/**
 * Keeps the date text box and imageModel.dateMode in step with the selected date format radio button.
 */
public final class DateModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final TextSettingsSheet dialog;

    public DateModeChangeListener(TextSettingsSheet dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays empty for any button other than the first two, so mode 12 clears the date box.
        String text = "";

        if (checkedId == R.id.dateMode1) {
            text = AppUtil.formatDateTime(dialog.fileDateInMilliSeconds);
            dialog.imageModel.dateMode = 10;
        } else if (checkedId == R.id.dateMode2) {
            text = AppUtil.formatDate(dialog.fileDateInMilliSeconds);
            dialog.imageModel.dateMode = 11;
        } else {
            dialog.imageModel.dateMode = 12;
        }

        ((EditText) dialog.layoutDateTime.findViewById(R.id.edtTxtInput)).setText(text);
        // Reported after the box is set, with the mode just stored in imageModel.
        dialog.onTextChangesListener.onOptionChanged(106, dialog.imageModel.dateMode);
    }
}
