package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melvobex.mudit.pixmark.activity.AboutUsActivity;
import com.google.android.material.snackbar.Snackbar;

import app.dialog.TextSizeSheet;
import v2.e_2;
import v2.t_2;

/**
 * Each kind fixes what target must be: 0 AboutUsActivity, 1 TextSizeSheet, 2 Snackbar, 3 e_2,
 * anything else t_2; a mismatch throws ClassCastException on click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ((AboutUsActivity)this.target).context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String)"http://www.appmaker.example/")));
                return;
            }
            case 1: {
                TextSizeSheet textSizeSheet = (TextSizeSheet)this.target;
                // Reports code 104 with the selected size index to the listener before T() is
                // called on the sheet.
                textSizeSheet.listener.onOptionSelected(104, textSizeSheet.textSizeIndex);
                textSizeSheet.T();
                return;
            }
            case 2: {
                Snackbar snackbar = (Snackbar)this.target;
                snackbar.b(3);
                return;
            }
            case 3: {
                e_2 textFieldHelper = (e_2)this.target;
                // Does nothing when the field is null; otherwise clears any text and then calls
                // q().
                if (textFieldHelper.i != null) {
                    Editable editable = textFieldHelper.i.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    textFieldHelper.q();
                    return;
                }
                return;
            }
            default: {
                t_2 passwordFieldHelper = (t_2)this.target;
                if (passwordFieldHelper.f != null) {
                    // The cursor position is read before the transformation changes and restored
                    // after, so toggling visibility keeps the caret in place.
                    int n = passwordFieldHelper.f.getSelectionEnd();
                    boolean bl = passwordFieldHelper.f != null && passwordFieldHelper.f.getTransformationMethod() instanceof PasswordTransformationMethod;
                    if (bl) {
                        passwordFieldHelper.f.setTransformationMethod(null);
                    } else {
                        passwordFieldHelper.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd is negative when there is no selection, and that value is
                    // not passed to setSelection.
                    if (n >= 0) {
                        passwordFieldHelper.f.setSelection(n);
                    }
                    passwordFieldHelper.q();
                    return;
                }
                return;
            }
        }
    }
}
