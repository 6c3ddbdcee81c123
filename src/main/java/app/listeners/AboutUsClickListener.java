/*
 * Opens one of two external links on click: kind 0 launches a page URI in the fb scheme through
 * the activity's stored context, and every other kind opens a web channel link through the
 * activity itself.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvobex.mudit.pixmark.activity.AboutUsActivity;

public final class AboutUsClickListener implements View.OnClickListener {
    public final int kind;
    public final AboutUsActivity activity;

    public AboutUsClickListener(AboutUsActivity aboutUs, int n) {
        this.kind = n;
        this.activity = aboutUs;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Context context = this.activity.context;
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/000000000000000")));
                return;
            }
            // Kind 0 has already returned, so any other kind leaves the switch here and reaches
            // the launch below.
            default:
        }
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000")));
    }
}
