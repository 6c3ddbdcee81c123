/*
 * Builds a dialog of five text rows (title, location, people, captured by, description), each with
 * a check box, an icon and an input, and keeps every row's views in public fields so the save
 * listener can read them. show must run first, because it sets context and textColor, which
 * setupRow and validateField both use. show also wires Save to ActionClickListener kind 3 with
 * this object and Cancel to kind 4 with the Dialog. validateField and readText work one row at a
 * time: a ticked row must hold text, and an unticked row reads as empty.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.DashboardActivity;

import app.watermark.AppUtil;

/**
 * Asks once for the text details of all images: five rows, each ticked to stamp its text, and the
 * date mode. Saving is ActionClickListener kind 3.
 */
public final class ConfirmDialog {
    /**
     * Set by show; setupRow and validateField draw borders and toasts with it, so neither can run
     * before show.
     */
    public Context context;
    public Dialog dialog;
    public DashboardActivity listener;
    public int textColor;

    /**
     * Each label field holds the bordered container that setupRow returns, so validateField can
     * repaint that border red; the matching layout fields hold the rows' check boxes.
     */
    public View titleLabel, locationLabel, peopleLabel, capturedLabel, descLabel;
    public CheckBox titleLayout, locationLayout, peopleLayout, capturedLayout, descLayout;
    public EditText titleInput, locationInput, peopleInput, capturedInput, descInput;

    public final void show(Context context) {
        this.context = context;
        // The primary colour gives every row its normal border.
        textColor = ContextCompat.getColor(context, R.color.colorPrimary);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        // Full width, with the height fitted to the five rows.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // All rows share the same child ids, so each child is looked up inside its row; a lookup
        // on the dialog would only find the first row's views.
        View row = dialog.findViewById(R.id.layoutTitle);
        titleLabel = setupRow(row, R.string.txt_title, R.string.hint_title, R.drawable.ic_title_grey);
        titleLayout = row.findViewById(R.id.checkBoxItem);
        titleInput = row.findViewById(R.id.edtTxtInput);
        row = dialog.findViewById(R.id.layoutLocation);
        locationLabel = setupRow(row, R.string.txt_location, R.string.hint_location, R.drawable.ic_location_grey);
        locationLayout = row.findViewById(R.id.checkBoxItem);
        locationInput = row.findViewById(R.id.edtTxtInput);
        row = dialog.findViewById(R.id.layoutPeople);
        peopleLabel = setupRow(row, R.string.txt_people, R.string.hint_people, R.drawable.ic_people_grey);
        peopleLayout = row.findViewById(R.id.checkBoxItem);
        peopleInput = row.findViewById(R.id.edtTxtInput);
        row = dialog.findViewById(R.id.layoutCaptured);
        capturedLabel = setupRow(row, R.string.txt_captured_by, R.string.hint_captured_by, R.drawable.ic_capture_grey);
        capturedLayout = row.findViewById(R.id.checkBoxItem);
        capturedInput = row.findViewById(R.id.edtTxtInput);
        row = dialog.findViewById(R.id.layoutDesc);
        descLabel = setupRow(row, R.string.txt_description, R.string.hint_description, R.drawable.ic_description_grey);
        descLayout = row.findViewById(R.id.checkBoxItem);
        descInput = row.findViewById(R.id.edtTxtInput);

        // Save gets this object, which exposes every row's views; Cancel gets only the Dialog.
        dialog.findViewById(R.id.btnSave).setOnClickListener(new ActionClickListener(3, this));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new ActionClickListener(4, dialog));
        dialog.show();
    }

    /**
     * Sets one row's icon, check box label and input hint from resource ids, gives its container a
     * primary-coloured rounded border and returns that container as the row's label view.
     */
    private View setupRow(View row, int label, int hint, int icon) {
        View container = row.findViewById(R.id.parentLayout);
        AppUtil.setRoundedBorder(context, container, 0, textColor, 4.0F);
        ((ImageView) row.findViewById(R.id.imgVwIcon)).setImageResource(icon);
        ((CheckBox) row.findViewById(R.id.checkBoxItem)).setText(context.getString(label));
        ((EditText) row.findViewById(R.id.edtTxtInput)).setHint(context.getString(hint));
        return container;
    }

    /**
     * A ticked row with blank text fails: its label gets a red border and the error is shown.
     */
    public final boolean validateField(EditText input, CheckBox layout, View label, String error) {
        // Because of the trim, a ticked row holding only spaces fails too; an unticked row passes
        // whatever its text.
        if (layout.isChecked() && input.getText().toString().trim().isEmpty()) {
            AppUtil.setRoundedBorder(context, label, 0, Color.RED, 4.0F);
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * An unticked row yields "" whatever was typed, and a ticked one yields its trimmed text, e.g.
     * "  Paris " gives "Paris".
     */
    public static String readText(EditText input, CheckBox layout) {
        return layout.isChecked() ? input.getText().toString().trim() : "";
    }
}
