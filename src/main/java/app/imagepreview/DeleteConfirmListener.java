/*
 * Performs the delete once the user confirms: removes this image's row from the ImageDetails
 * table, then lets the hosting ImagePreviewActivity update its pages for this page number and
 * drops the path from the dashboard's shared list. The image file itself is not touched here.
 */
package app.imagepreview;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.melvobex.mudit.pixmark.activity.DashboardActivity;
import com.melvobex.mudit.pixmark.activity.ImagePreviewActivity;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final ImagePreviewFragment fragment;

    DeleteConfirmListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        SQLiteDatabase db = fragment.dbHelper.getWritableDatabase();
        db.delete("ImageDetails", "ImageId = " + fragment.imageId, null);
        db.close();

        ImagePreviewActivity imagePreviewActivity = (ImagePreviewActivity) fragment.context;
        imagePreviewActivity.prepareDataOnDelete(fragment.pageNo);
        DashboardActivity.imagePaths.remove(fragment.imageDetails.imagePath);
    }
}
