/*
 * Answers a dialog button by closing the dialog first. Kind 0 then clears the dashboard's images,
 * and any other kind opens a confirmation dialog that reports back to the activity;
 * DashboardMenuClickListener wires kind 1 to its positive button.
 */
package app.listeners;

import android.content.DialogInterface;

import com.melvobex.mudit.pixmark.activity.DashboardActivity;

import app.dialog.ConfirmDialog;

public final class DashboardDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DashboardActivity activity;

    public DashboardDialogClickListener(DashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                activity.clearImages();
                break;
            default: {
                dialog.dismiss();
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.listener = activity;
                confirmDialog.show(activity.context);
                break;
            }
        }
    }
}
