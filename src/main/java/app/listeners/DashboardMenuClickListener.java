/*
 * Handles dashboard menu clicks: kind 0 asks for storage permissions, kind 1 shows a confirmation
 * alert, and any other kind reloads the saved image paths and processes them. The processing
 * branch matches kind 2 of DashboardClickListener step for step, except that it passes false as
 * the task's last argument.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.DashboardActivity;

import java.util.ArrayList;

import app.watermark.DbHelper;

public final class DashboardMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final DashboardActivity activity;

    public DashboardMenuClickListener(DashboardActivity activity, int kind) {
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
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                // The positive button goes through DashboardDialogClickListener kind 1, which
                // closes this alert and opens a ConfirmDialog; the negative button only closes the
                // alert.
                builder.setTitle(activity.context.getString(R.string.alert_title2))
                        .setMessage(activity.context.getString(R.string.alert_desc2))
                        .setPositiveButton(activity.context.getString(R.string.alert_positive_btn2), new DashboardDialogClickListener(activity, 1))
                        .setNegativeButton(activity.context.getString(R.string.alert_negative_btn), new DismissClickListener(1));
                builder.create().show();
                break;
            }
            default:
                // Paths are loaded before their count is read, because that count sizes both the
                // result list and the task's range.
                activity.imagePaths = new DbHelper(activity.context).load();
                (activity.progressDialog = new ProgressDialog(activity.context)).setCancelable(false);
                activity.processedImages = new ArrayList<>(activity.imagePaths.size());
                activity.new ProcessImagesTask(0, activity.imagePaths.size(), false).execute(new Void[0]);
                break;
        }
    }
}
