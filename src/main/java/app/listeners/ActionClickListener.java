/*
 * Runs one of five click actions, chosen by the kind fixed at construction, on a target whose type
 * that kind decides. The actions are opening a web link, reporting and closing a text-size sheet,
 * dismissing a snackbar, clearing a text field, or toggling whether a field's text is masked. Each
 * branch returns after its action, so no branch runs into the next.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melvobex.mudit.pixmark.activity.AboutUsActivity;
import com.google.android.material.snackbar.Snackbar;

import app.dialog.TextSizeSheet;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each kind fixes what target must be: 0 AboutUsActivity, 1 TextSizeSheet, 2 Snackbar, 3 and
 * anything else TextInputLayout; a mismatch throws ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as Object so one class can serve every kind; it is cast only inside the branch that the
     * kind selects.
     */
    public final Object target;

    public ActionClickListener(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Starts a view intent for a fixed web address from the activity's context field.
            case 0: {
                ((AboutUsActivity)this.target).context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.appmaker.example/")));
                return;
            }
            case 1: {
                TextSizeSheet textSizeSheet = (TextSizeSheet)this.target;
                // Reports code 104 with the selected size index to the listener before the sheet
                // is dismissed.
                textSizeSheet.listener.onOptionChanged(104, textSizeSheet.textSizeIndex);
                textSizeSheet.dismiss();
                return;
            }
            case 2: {
                Snackbar snackbar = (Snackbar)this.target;
                snackbar.dismiss();
                return;
            }
            case 3: {
                TextInputLayout textFieldHelper = (TextInputLayout)this.target;
                // Does nothing when the field is null; otherwise clears any text.
                if (textFieldHelper.getEditText() != null) {
                    Editable editable = textFieldHelper.getEditText().getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    return;
                }
                return;
            }
            default: {
                TextInputLayout passwordFieldHelper = (TextInputLayout)this.target;
                // A layout with no edit text leaves the click without effect.
                if (passwordFieldHelper.getEditText() != null) {
                    // The caret end is read before the transformation changes and written back
                    // afterwards, so the cursor stays put; a negative value, meaning no selection,
                    // is not restored.
                    int n = passwordFieldHelper.getEditText().getSelectionEnd();
                    // bl is true while the text is masked, so a masked field is shown in clear and
                    // a clear one is masked again; for example, a masked field with the caret at 5
                    // ends unmasked with the caret still at 5.
                    boolean bl = passwordFieldHelper.getEditText() != null && passwordFieldHelper.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod;
                    if (bl) {
                        passwordFieldHelper.getEditText().setTransformationMethod(null);
                    } else {
                        passwordFieldHelper.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (n >= 0) {
                        passwordFieldHelper.getEditText().setSelection(n);
                    }
                    return;
                }
                return;
            }
        }
    }
}
