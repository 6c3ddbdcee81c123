/*
 * Handles three click actions by kind: sending feedback by email, or looking up an app's package
 * from its id and opening its store page from either an adapter's context or a plain Context.
 * OurAppsItemClickListener uses kind 2, which takes the plain Context path.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.FeedbackActivity;

import app.ui.adapter.OurAppsAdapter;
import model.OurAppItem;
import app.watermark.AppUtil;

/**
 * Kind 1 opens the Play Store from an OurAppsAdapter, 0 sends a feedback email, and any other kind
 * opens the Play Store from a Context.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Both fields change type with kind, so a wrong pairing fails with ClassCastException only
     * when the view is clicked.
     */
    public final Object context, item;

    public FeedbackClickListener(Object context, int kind, Object item) {
        this.kind = kind;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                OurAppsAdapter adapter = (OurAppsAdapter)this.context;
                OurAppItem appItem = (OurAppItem)this.item;
                String packageId = AppUtil.getAppPackage(appItem.appId);
                AppUtil.openInPlayStore(adapter.context, packageId);
                break;
            // The default label sits above case 0, but Java matches case 0 by value first, so only
            // kinds other than 0 and 1 land here; the break keeps this branch from running on into
            // case 0.
            default:
                Context context = (Context)this.context;
                OurAppItem item = (OurAppItem)this.item;
                String packageId2 = AppUtil.getAppPackage(item.appId);
                AppUtil.openInPlayStore(context, packageId2);
                break;
            case 0:
                FeedbackActivity activity = (FeedbackActivity)this.context;
                Spinner spnCategory = (Spinner)this.item;
                // The subject joins the selected spinner text and the mail-subject string with a
                // space, so a category "Bug" gives "Bug", a space, then that string.
                String category = spnCategory.getSelectedItem().toString();
                StringBuilder builder = new StringBuilder(category);
                builder.append(" ");
                builder.append(activity.context.getString(R.string.about_mail_subject));
                String subject = builder.toString();
                // Create the intent
                Intent email = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a bare mailto URI limits the choice to mail apps, and the
                // recipient comes from the about_email string.
                email.setData(Uri.parse("mailto:"));
                String[] toAddress = {activity.context.getString(R.string.about_email)};
                email.putExtra(Intent.EXTRA_EMAIL, toAddress);
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                activity.context.startActivity(Intent.createChooser(email, "Email via..."));
                break;
        }
    }
}
