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
        final TextSettingsSheet textSettingsSheet = dialog;
        String text = "";

        // Text stays empty for the third choice, clearing the date box when mode 12 is picked.
        if (checkedId == R.id.dateMode1) {
            text = AppUtil.formatDateTime(textSettingsSheet.fileDateInMilliSeconds);
            textSettingsSheet.imageModel.dateMode = 10;
        } else if (checkedId == R.id.dateMode2) {
            text = AppUtil.formatDate(textSettingsSheet.fileDateInMilliSeconds);
            textSettingsSheet.imageModel.dateMode = 11;
        } else {
            textSettingsSheet.imageModel.dateMode = 12;
        }

        ((EditText) textSettingsSheet.layoutDateTime.findViewById(R.id.edtTxtInput)).setText(text);
        // Code 106 reports the new mode after the item is already updated.
        textSettingsSheet.onTextChangesListener.onOptionChanged(106, textSettingsSheet.imageModel.dateMode);
    }
}
