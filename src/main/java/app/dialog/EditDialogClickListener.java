/*
 * Handles clicks in a TextSettingsSheet by kind: 0, 2 and 3 open watermark tabs 0, 1 and 3, kind 1
 * turns apply-all on, 4 and 5 pick positions 0 and 2, and any other kind saves the form into the
 * sheet's model and closes it. OptionClickListener handles the remaining tabs, positions and
 * apply-all off.
 */
package app.dialog;

import android.view.View;
import android.widget.RadioButton;

import com.melvobex.mudit.pixmark.R;
import model.ImageDetails;

public final class EditDialogClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; any value above 5 makes the click save the form.
     */
    public final int kind;
    public final TextSettingsSheet dialog;

    public EditDialogClickListener(final TextSettingsSheet dialog, final int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:
                this.dialog.selectWatermarkTab(0);
                return;
            case 1:
                this.dialog.setApplyAll(true);
                return;
            case 2:
                this.dialog.selectWatermarkTab(1);
                return;
            case 3:
                this.dialog.selectWatermarkTab(3);
                return;
            case 4:
                this.dialog.selectPosition(0, true);
                return;
            case 5:
                this.dialog.selectPosition(2, true);
                return;
            default:
                // The form is written into the sheet's imageModel in place; each text is trimmed,
                // so a field holding only spaces is stored as "".
                final ImageDetails item = dialog.imageModel;
                item.title = dialog.edtTxtTitle.getText().toString().trim();
                // Same mapping as DateModeChangeListener: 10, 11, or 12 when neither button is
                // checked.
                int dateMode;
                if (((RadioButton) dialog.rootView.findViewById(R.id.dateMode1)).isChecked()) {
                    dateMode = 10;
                }
                else if (((RadioButton) dialog.rootView.findViewById(R.id.dateMode2)).isChecked()) {
                    dateMode = 11;
                }
                else {
                    dateMode = 12;
                }
                item.dateMode = dateMode;
                item.location = dialog.edtTxtLoc.getText().toString().trim();
                item.people = dialog.edtTxtPeople.getText().toString().trim();
                item.capturedBy = dialog.edtTxtCaptured.getText().toString().trim();
                item.description = dialog.edtTxtDesc.getText().toString().trim();
                // The sheet closes before code 101 is reported, so the listener is told only after
                // every field of the model has been updated.
                dialog.dismiss();
                dialog.onTextChangesListener.onOptionChanged(101, -1);
        }
    }
}
