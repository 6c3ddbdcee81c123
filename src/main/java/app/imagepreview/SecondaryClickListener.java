/*
 * Handles the page's anticlockwise-rotate and edit buttons: action id 0 turns the image back by 90
 * degrees and saves the new rotation, and any other id opens the text settings sheet over the
 * page's ImageDetails.
 */
package app.imagepreview;

import android.view.View;

import app.dialog.TextSettingsSheet;

import com.melvobex.mudit.pixmark.activity.ImagePreviewActivity;

final class SecondaryClickListener implements View.OnClickListener {

    private final int actionId;
    private final ImagePreviewFragment fragment;

    SecondaryClickListener(ImagePreviewFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0: // anti-clockwise rotation
                fragment.generator.new RotateTask(-90, fragment.imageView).execute();
                // Mirrors the clockwise button, so the stored sum can go negative, e.g. 0 becomes
                // -90.
                fragment.imageDetails.rotation -= 90;
                fragment.dbHelper.saveDetails(fragment.imageDetails, fragment.imageId);
                break;

            default: // edit settings
                TextSettingsSheet bottomSheet = new TextSettingsSheet(fragment.imageDetails);
                // The fragment receives every option change from the sheet through
                // onOptionChanged.
                bottomSheet.onTextChangesListener = fragment;
                bottomSheet.setTargetFragment(fragment, 0);
                // As with the save message, the cast requires the host to be an
                // ImagePreviewActivity.
                bottomSheet.show(((ImagePreviewActivity) fragment.context).getSupportFragmentManager(), bottomSheet.getTag());
                break;
        }
    }
}
