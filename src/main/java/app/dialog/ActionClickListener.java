/*
 * Routes clicks from several dialogs and sheets by the kind code given at construction, casting
 * target to the type that kind expects, so a kind paired with the wrong target fails with
 * ClassCastException only when clicked. The color and font cases pass the sheet's current
 * selection to its settings listener before closing it. The confirm case checks five text fields
 * in order, stopping at the first failure, then replaces every row of the ImageDetails table with
 * one row per image and asks the dashboard to rebuild its grid. The other cases only close or
 * update target.
 */
package app.dialog;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;

import app.watermark.AppUtil;
import app.watermark.DbHelper;
import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.DashboardActivity;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.snackbar.Snackbar;
import prefs.AppPreferences;
import model.ImageDetails;
import ui.Updatable;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and must match the runtime type of target, since each case
     * casts target without a check.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
       this.kind = kind;
       this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((MessageBottomSheet) this.target).dismiss();
                return;
            case 1: {
                TextColorBottomSheet colorSheet = (TextColorBottomSheet) this.target;
                // The index kept in selectedColor, which GridItemClickListener kind 0 updates on
                // each tap, goes to the listener under code 103 before the sheet closes.
                colorSheet.settings.onOptionChanged(103, colorSheet.selectedColor);
                colorSheet.dismiss();
                return;
            }
            case 2: {
                TextFontBottomSheet fontSheet = (TextFontBottomSheet) this.target;
                // Same flow as the color case: selectedFont, updated by GridItemClickListener kind
                // 1, is reported under code 105 before closing.
                fontSheet.settings.onOptionChanged(105, fontSheet.selectedFont);
                fontSheet.dismiss();
                return;
            }
            case 3: {
                ConfirmDialog confirmDialog = (ConfirmDialog) this.target;
                // All five labels get the same border before any field is checked, whichever check
                // fails below.
                AppUtil.setRoundedBorder(confirmDialog.context, confirmDialog.titleLabel, 0, confirmDialog.textColor, 4.0F);
                AppUtil.setRoundedBorder(confirmDialog.context, confirmDialog.locationLabel, 0, confirmDialog.textColor, 4.0F);
                AppUtil.setRoundedBorder(confirmDialog.context, confirmDialog.peopleLabel, 0, confirmDialog.textColor, 4.0F);
                AppUtil.setRoundedBorder(confirmDialog.context, confirmDialog.capturedLabel, 0, confirmDialog.textColor, 4.0F);
                AppUtil.setRoundedBorder(confirmDialog.context, confirmDialog.descLabel, 0, confirmDialog.textColor, 4.0F);
                // The handler returns at the first field that fails and leaves the dialog open; a
                // field's text is read only after it passes, so later fields are never read on
                // failure.
                if (!confirmDialog.validateField(confirmDialog.titleInput, confirmDialog.titleLayout, confirmDialog.titleLabel, confirmDialog.context.getString(R.string.error_title))) {
                    return;
                }

                String title = ConfirmDialog.readText(confirmDialog.titleInput, confirmDialog.titleLayout);
                if (!confirmDialog.validateField(confirmDialog.locationInput, confirmDialog.locationLayout, confirmDialog.locationLabel, confirmDialog.context.getString(R.string.error_location))) {
                    return;
                }

                String location = ConfirmDialog.readText(confirmDialog.locationInput, confirmDialog.locationLayout);
                if (!confirmDialog.validateField(confirmDialog.peopleInput, confirmDialog.peopleLayout, confirmDialog.peopleLabel, confirmDialog.context.getString(R.string.error_people))) {
                    return;
                }

                String people = ConfirmDialog.readText(confirmDialog.peopleInput, confirmDialog.peopleLayout);
                if (!confirmDialog.validateField(confirmDialog.capturedInput, confirmDialog.capturedLayout, confirmDialog.capturedLabel, confirmDialog.context.getString(R.string.error_captured_by))) {
                    return;
                }

                String capturedBy = ConfirmDialog.readText(confirmDialog.capturedInput, confirmDialog.capturedLayout);
                if (!confirmDialog.validateField(confirmDialog.descInput, confirmDialog.descLayout, confirmDialog.descLabel, confirmDialog.context.getString(R.string.error_desc))) {
                    return;
                }

                String desc = ConfirmDialog.readText(confirmDialog.descInput, confirmDialog.descLayout);
                // Same mapping as DateModeChangeListener: 10 for dateMode1, 11 for dateMode2, 12
                // when neither is checked.
                int dateMode;
                if (((RadioButton) confirmDialog.dialog.findViewById(R.id.dateMode1)).isChecked()) {
                    dateMode = 10;
                } else if (((RadioButton) confirmDialog.dialog.findViewById(R.id.dateMode2)).isChecked()) {
                    dateMode = 11;
                } else {
                    dateMode = 12;
                }

                // The dialog closes only once all five fields have passed.
                confirmDialog.dialog.dismiss();
                // The dialog's listener must be the DashboardActivity whose helper, image count,
                // paths and grid are used below; any other type fails this cast.
                DashboardActivity activity = (DashboardActivity) confirmDialog.listener;
                SQLiteDatabase database = activity.dbHelper.getWritableDatabase();
                // Every stored row is removed first, so the loop below writes one row per image
                // with index 0 to imageCount - 1; with imageCount 0 the table is left empty.
                database.execSQL("DELETE FROM ImageDetails");
                database.close();

                // Rebuild the text details of every image from the entered values
                for (int index = 0; index < activity.imageCount; index++) {
                    // A blank value switches its field off, for example a location of "" gives
                    // locationEnabled false; these flags are the same for every image.
                    boolean titleEnabled = !title.equals("");
                    boolean locationEnabled = !location.equals("");
                    boolean peopleEnabled = !people.equals("");
                    boolean capturedEnabled = !capturedBy.equals("");
                    boolean descEnabled = !desc.equals("");
                    // imagePaths must hold at least imageCount entries, or get throws here.
                    String imagePath = DashboardActivity.imagePaths.get(index);
                    // Style comes from the saved defaults, with color 0, size 7, font 0 and
                    // position 1 when a key is missing; the static sharedPreferences field is read
                    // directly, so AppPreferences must already be initialised.
                    int textColor = AppPreferences.sharedPreferences.getInt("defaultTxtColor", 0);
                    int textSize = AppPreferences.sharedPreferences.getInt("defaultTxtSize", 7);
                    int textFont = AppPreferences.sharedPreferences.getInt("defaultTxtFont", 0);
                    int textPosition = AppPreferences.sharedPreferences.getInt("defaultTxtPosition", 1);
                    // Only index and imagePath differ between rows; the leading -1 and trailing 0
                    // are the same for all.
                    ImageDetails details = new ImageDetails(-1, index, titleEnabled,
                        title, dateMode, locationEnabled, location,
                        peopleEnabled, people, capturedEnabled, capturedBy,
                        descEnabled, desc, imagePath, textColor,
                        textSize, textFont,
                        textPosition, 0
                    );
                    // Each row opens and closes its own writable database handle.
                    SQLiteDatabase insertDatabase = activity.dbHelper.getWritableDatabase();
                    insertDatabase.insert("ImageDetails", null, DbHelper.toContentValues(details));
                    insertDatabase.close();
                }

                Log.e("DashboardActivity", "generateTextDetails > updateList");
                // The grid is rebuilt only after every row has been written.
                activity.refreshImageGrid();
                return;
            }
            case 4:
                ((Dialog) this.target).dismiss();
                return;
            case 5:
                ((Snackbar) this.target).dismiss();
                return;
            case 6: {
                // Toggles the picker's input mode
                MaterialDatePicker datePicker = (MaterialDatePicker) this.target;
                // Confirm is enabled only while the picker holds a selection, checked before the
                // toggle runs.
                datePicker.requireView().findViewById(R.id.confirm_button).setEnabled(datePicker.getSelection() != null);
                ((Checkable) datePicker.requireView().findViewById(R.id.mtrl_picker_header_toggle)).toggle();
                // The picker keeps its input mode, the toggle's description and the rebuild of its
                // view for the new mode to itself, so those steps cannot be taken from here.
                return;
            }
            default:
                ((Updatable) this.target).update();
                return;
        }
    }
}
