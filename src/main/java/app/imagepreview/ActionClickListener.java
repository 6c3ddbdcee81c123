/*
 * Handles the preview page's clockwise-rotate, save and delete buttons, choosing by the action id
 * the fragment passed in: 0 rotates, 1 saves and any other value asks to delete. Rotation and save
 * work on the fragment's shared WatermarkGenerator and stored ImageDetails, while delete only
 * opens a confirmation dialog whose buttons act later.
 */
package app.imagepreview;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import app.dialog.MessageBottomSheet;
import app.watermark.AppUtil;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.ImagePreviewActivity;

import java.io.File;

final class ActionClickListener implements View.OnClickListener {

    private final int actionId;
    private final ImagePreviewFragment fragment;

    ActionClickListener(ImagePreviewFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0: // clockwise rotation
                fragment.generator.new RotateTask(90, fragment.imageView).execute();
                // The stored rotation is a running sum, not reduced modulo 360: from 0, four
                // clicks store 360. It is saved at once because onCreateView hands this value to
                // the RotateTask when the page is built again.
                fragment.imageDetails.rotation += 90;
                fragment.dbHelper.saveDetails(fragment.imageDetails, fragment.imageId);
                break;

            case 1: // save image
                String folder_main = Environment.getExternalStorageDirectory() + File.separator + fragment.context.getString(R.string.app_name);
                String imagePath = fragment.imageDetails.imagePath;
                // Keeps the text after the last slash, e.g. /sdcard/DCIM/a.jpg gives a.jpg; a path
                // with no slash makes lastIndexOf return -1, so the whole path is kept.
                final String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);

                // The page's source bitmap already shows the stored rotation that saveImage applies,
                // so the file is made from the unturned image and the page keeps its own. A rotation
                // still running finishes first, so neither loses the other's bitmap.
                synchronized (fragment.generator) {
                    Bitmap shownBitmap = fragment.generator.sourceBitmap;
                    fragment.generator.sourceBitmap = AppUtil.loadBitmap(imagePath);
                    fragment.generator.saveImage(folder_main, filename);
                    fragment.generator.sourceBitmap = shownBitmap;
                }

                // Swaps the storage root for the word Storage, e.g. with a root of
                // /storage/emulated/0 the path /storage/emulated/0/App/a.jpg is shown as
                // Storage/App/a.jpg.
                String displayPath = (" " + folder_main + File.separator + filename).replace(Environment.getExternalStorageDirectory().toString(), "Storage");
                String message = fragment.context.getString(R.string.text_image_download).concat(" " + displayPath);
                String btnText = fragment.context.getString(R.string.text_ok);
                MessageBottomSheet bottomSheet = new MessageBottomSheet(message, btnText);
                // The cast requires the fragment's context to be an ImagePreviewActivity; any
                // other host throws ClassCastException.
                bottomSheet.show(((ImagePreviewActivity) fragment.context).getSupportFragmentManager(), bottomSheet.getTag());
                break;

            default: // delete image
                performDeleteOperation();
                break;
        }
    }

    /**
     * Only builds and shows the confirmation: deleting waits for the positive button, and the
     * negative one just dismisses.
     */
    private void performDeleteOperation() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.context);
        alertDialog.setTitle(fragment.context.getString(R.string.alert_title3))
                .setMessage(fragment.context.getString(R.string.alert_desc3))
                .setPositiveButton(fragment.context.getString(R.string.alert_positive_btn3), new DeleteConfirmListener(fragment))
                .setNegativeButton(fragment.context.getString(R.string.alert_negative_btn), new CancelListener());
        alertDialog.create().show();
    }
}
