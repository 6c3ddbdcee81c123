/*
 * Reacts to a tap on a dashboard list item in one of two ways, fixed at construction. With
 * previews on, it starts the image preview screen and passes the tapped position as the
 * IMAGE_POSITION extra. With previews off, it only shows a bottom sheet asking for details, with
 * an OK button.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.DashboardActivity;
import com.melvobex.mudit.pixmark.activity.ImagePreviewActivity;

import app.dialog.MessageBottomSheet;

public final class DashboardItemClickListener implements AdapterView.OnItemClickListener {
    public final DashboardActivity activity;
    public final boolean showPreview;

    public DashboardItemClickListener(DashboardActivity activity,  boolean showPreview) {
        this.activity = activity;
        this.showPreview = showPreview;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (showPreview) {
            // Logs at error level on every preview tap, naming the clicked position.
            Log.e("DashboardActivity", "updateList > ItemClicked > pos : " + position);
            Intent intent = new Intent(activity.context, ImagePreviewActivity.class);
            intent.putExtra("IMAGE_POSITION", position);
            activity.startActivity(intent);
        } else {
            String message = activity.context.getString(R.string.msg_add_details);
            String buttonText = activity.context.getString(R.string.text_ok);
            MessageBottomSheet messageSheet = new MessageBottomSheet(message, buttonText);
            messageSheet.show(activity.context.getSupportFragmentManager(), messageSheet.getTag());
        }
    }
}
