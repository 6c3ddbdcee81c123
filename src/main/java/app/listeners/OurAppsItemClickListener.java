/*
 * Opens a full-screen preview dialog for the tapped app. It takes the item at the same position
 * from the stored list, fills in that item's image and title, and wires the back, share and
 * download buttons. Share uses ShareClickListener kind 2 and download uses FeedbackClickListener
 * kind 2, both with the activity's context and the item.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.OurAppsActivity;

import java.util.ArrayList;

import app.dialog.ActionClickListener;
import model.OurAppItem;

public final class OurAppsItemClickListener implements AdapterView.OnItemClickListener {
    public final OurAppsActivity activity;
    /**
     * A raw list whose entries are cast to OurAppItem; its order has to match the adapter's, since
     * the tapped position indexes into it directly.
     */
    public final ArrayList apps;

    public OurAppsItemClickListener(OurAppsActivity activity, ArrayList apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = activity.context;
        OurAppItem item = (OurAppItem) apps.get(position);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.apps_dialog_image_preview);
        // The animation is set only when the dialog has a window, so a missing window skips it
        // instead of failing.
        if (dialog.getWindow() != null)
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        final ImageView imgVwPagerImg = dialog.findViewById(R.id.imgVwPagerImg);
        final TextView txtVwImgTitle = dialog.findViewById(R.id.txtVwImageTitle);
        final View layoutBack = dialog.findViewById(R.id.layoutBack);
        final View layoutShare = dialog.findViewById(R.id.layoutShare);
        final View btnDownload = dialog.findViewById(R.id.btnDownload);
        imgVwPagerImg.setImageResource(item.imageRes);
        txtVwImgTitle.setText(item.title);
        layoutBack.setOnClickListener(new ActionClickListener(4, dialog));
        layoutShare.setOnClickListener(new ShareClickListener(context, 2, item));
        btnDownload.setOnClickListener(new FeedbackClickListener(context, 2, item));
    }
}
