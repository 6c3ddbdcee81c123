/*
 * Dismisses the dialog it is attached to and does nothing else.
 */
package app.imagepreview;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
