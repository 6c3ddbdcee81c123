/*
 * Handles the other configuration clicks: kinds 0 and 1 set the text position to 1 and 3, so
 * together with ConfigClickListener all positions from 0 to 3 are reachable. Kind 2 opens the
 * text-color sheet and any other kind opens the text-font sheet, and each sheet is given the
 * activity to report back to.
 */
package app.listeners;

import android.view.View;

import com.melvobex.mudit.pixmark.activity.ConfigurationsActivity;

import app.dialog.TextColorBottomSheet;
import app.dialog.TextFontBottomSheet;

public final class ConfigOptionsClickListener implements View.OnClickListener {
    public final int kind;
    public final ConfigurationsActivity activity;

    public ConfigOptionsClickListener(ConfigurationsActivity configurationActivity, int n) {
        this.kind = n;
        this.activity = configurationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                activity.setTextPosition(1);
                return;
            }
            case 1: {
                activity.setTextPosition(3);
                return;
            }
            case 2: {
                TextColorBottomSheet textColorBottomSheet = new TextColorBottomSheet();
                // The activity is assigned before the sheet is shown so the sheet can report the chosen
                // color.
                textColorBottomSheet.settings = activity;
                textColorBottomSheet.show(activity.context.getSupportFragmentManager(), textColorBottomSheet.getTag());
                return;
            }
            // The default branch is empty, so any kind above 2 leaves the switch and opens the
            // font sheet below, while kinds 0 to 2 return first.
            default: 
        }
        TextFontBottomSheet textFontBottomSheet = new TextFontBottomSheet();
        textFontBottomSheet.settings = activity;
        textFontBottomSheet.show(activity.context.getSupportFragmentManager(), textFontBottomSheet.getTag());
    }
}
