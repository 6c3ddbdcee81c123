/*
 * Handles clicks on the configuration screen: kinds 0 and 1 set the activity's text position to 0
 * and 2, kind 2 opens the text-size sheet, and any other kind saves the activity's current text
 * position to shared preferences.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.ConfigurationsActivity;

import app.dialog.TextSizeSheet;
import prefs.AppPreferences;

public final class ConfigClickListener implements View.OnClickListener {
    public final int kind;
    public final ConfigurationsActivity activity;

    public ConfigClickListener(ConfigurationsActivity configurationsActivity, int n) {
        this.kind = n;
        this.activity = configurationsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.activity.setTextPosition(0);
                return;
            }
            case 1: {
                this.activity.setTextPosition(2);
                return;
            }
            case 2: {
                TextSizeSheet textSizeSheet = new TextSizeSheet();
                textSizeSheet.listener = activity;
                // The activity is set as listener before the sheet is shown, so the sheet can report
                // its choice back.
                textSizeSheet.show(activity.context.getSupportFragmentManager(), textSizeSheet.getTag());
                return;
            }
            default: {
                // The stored value is read before it is overwritten, so the save can tell whether
                // anything changed; when nothing was ever stored it counts as 1.
                int oldPosition = AppPreferences.sharedPreferences.getInt("defaultTxtPosition", 1);
                AppPreferences prefs = activity.prefs;
                (prefs.editor = AppPreferences.sharedPreferences.edit()).putInt("defaultTxtPosition", activity.textPosition);
                prefs.editor.apply();
                // The toast shows only on a real change: stored 1 with position 2 saves 2 and
                // toasts, while saving 1 when nothing was stored yet shows nothing.
                if (oldPosition != activity.textPosition) {
                    Context context = activity.context;
                    Toast.makeText(context, context.getString(R.string.msg_changes_applied), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
