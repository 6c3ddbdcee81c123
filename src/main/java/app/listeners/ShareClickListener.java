/*
 * Carries out four click actions whose argument types depend on the kind: sharing an app's poster
 * with text and a link, playing an app's video, running another listener and closing a snackbar,
 * or opening a folder path. Failures in the video and folder branches are caught and reported
 * rather than thrown.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.DashboardActivity;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import app.ui.adapter.OurAppsAdapter;
import app.dialog.ActionClickListener;
import model.OurAppItem;
import app.watermark.AppUtil;

/**
 * The kind decides the types of context and item: 0 DashboardActivity/String, 1
 * OurAppsAdapter/OurAppItem, 2 Context/OurAppItem, and any other kind Snackbar/OnClickListener.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * A context or item that does not match the kind throws ClassCastException only when the view
     * is clicked.
     */
    public final Object context, item;

    public ShareClickListener(Object context, int kind, Object item) {
        this.kind = kind;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 2:
                Context context = (Context)this.context;
                OurAppItem item = (OurAppItem)this.item;
                String text;
                // Ids 1001 to 1005 each pick their own share text, and any other id falls back to
                // the same text as 1001.
                switch (item.appId) {
                    case 1001:
                        text = context.getString(R.string.share_pwd_secure_app);
                        break;
                    case 1002:
                        text = context.getString(R.string.share_time_tracker_app);
                        break;
                    case 1003:
                        text = context.getString(R.string.share_listy_app);
                        break;
                    case 1004:
                        text = context.getString(R.string.share_dslate_app);
                        break;
                    case 1005:
                        text = context.getString(R.string.share_pixmark_app);
                        break;
                    default:
                        text = context.getString(R.string.share_pwd_secure_app);
                        break;
                }
                String url = AppUtil.getAppLink(item.appId);
                // The poster starts as the pixmark one, which covers 1005 and any unknown id. So
                // id 999 shares the 1001 text with the pixmark poster, while 1003 gets its own
                // text and poster.
                int resourcePoster = R.mipmap.pixmark_poster;
                switch (item.appId) {
                    case 1001:
                        resourcePoster = R.mipmap.pwd_secure_poster;
                        break;
                    case 1002:
                        resourcePoster = R.mipmap.time_tracker_poster;
                        break;
                    case 1003:
                        resourcePoster = R.mipmap.listy_poster;
                        break;
                    case 1004:
                        resourcePoster = R.mipmap.dslate_poster;
                        break;
                }
                AppUtil.shareImage(resourcePoster, context,text, url);
                break;
            case 1:
                OurAppsAdapter adapter = (OurAppsAdapter)this.context;
                OurAppItem appItem = (OurAppItem)this.item;
                // Building the Intent using the video url
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appItem.videoUrl));
                // If no app can open the video URL, a short snackbar on the adapter's parent
                // layout says so and offers an OK action built around the snackbar itself, so the
                // exception does not escape the click.
                try {
                    adapter.context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Snackbar msg = Snackbar.make(adapter.parentLayout, "No supporting app found to load Promotional YouTube Video!", BaseTransientBottomBar.LENGTH_SHORT);
                    msg.setAction(adapter.context.getString(R.string.text_ok), new ActionClickListener(5, msg));
                    msg.show();
                    e.printStackTrace();
                }
                break;
            // This default sits above case 0 but handles only kinds other than 0, 1 and 2; its
            // break stops it from running into case 0.
            default:
                Snackbar snackbar = (Snackbar)this.context;
                View.OnClickListener clickListener = (View.OnClickListener)this.item;
                // Runs the wrapped action first and then dismisses the snackbar.
                clickListener.onClick(view);
                snackbar.dismiss();
                break;
            case 0:
                DashboardActivity activity = (DashboardActivity)this.context;
                String path = (String)this.item;
                try {
                    // The path is parsed as a URI and sent with the document-directory MIME type;
                    // any failure, including having no app to handle it, is only printed.
                    Uri uris = Uri.parse(path);
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setDataAndType(uris, "vnd.android.document/directory");
                    activity.startActivity(intent1);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }
}
