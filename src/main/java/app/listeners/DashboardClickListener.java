/*
 * Dispatches dashboard clicks by kind: 0 asks for storage permissions, 1 opens a confirmation
 * dialog that reports to the activity, 2 reloads the saved image paths and starts processing them,
 * and any other kind clears the images.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.melvobex.mudit.pixmark.activity.DashboardActivity;

import java.util.ArrayList;

import app.dialog.ConfirmDialog;
import app.watermark.DbHelper;

public final class DashboardClickListener implements View.OnClickListener {
    public final int kind;
    public final DashboardActivity activity;

    public DashboardClickListener(DashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0:
                activity.requestStoragePermissions();
                break;
            case 1: {
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.listener = activity;
                confirmDialog.show(activity.context);
                break;
            }
            case 2:
                // The paths must be loaded first, since their count sizes the result list and
                // bounds the task, which runs from index 0 to that count; a non-cancelable
                // progress dialog is set up before the task starts.
                activity.imagePaths = new DbHelper(activity.context).load();
                (activity.progressDialog = new ProgressDialog(activity.context)).setCancelable(false);
                activity.processedImages = new ArrayList<>(activity.imagePaths.size());
                activity.new ProcessImagesTask(0, activity.imagePaths.size(), true).execute(new Void[0]);
                break;
            default:
                activity.clearImages();
                break;
        }
    }
}
