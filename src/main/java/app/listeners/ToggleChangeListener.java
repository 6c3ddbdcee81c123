/*
 * Responds to a checked-state change in one of two ways by kind: kind 0 saves the new state as the
 * isShowIcons preference and confirms with a toast, and any other kind treats the holder as a
 * chip.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.melvobex.mudit.pixmark.R;
import com.melvobex.mudit.pixmark.activity.ConfigurationsActivity;
import com.google.android.material.chip.Chip;

import prefs.AppPreferences;

public final class ToggleChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Both Activity and View implement KeyEvent.Callback, so this one field can hold either the
     * configurations activity or a chip.
     */
    public final KeyEvent.Callback holder;

    public ToggleChangeListener(KeyEvent.Callback callback, int n) {
        this.kind = n;
        this.holder = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        switch (this.kind) {
            case 0: {
                ConfigurationsActivity configurationsActivity = (ConfigurationsActivity)this.holder;
                AppPreferences prefs = configurationsActivity.prefs;
                (prefs.editor = AppPreferences.sharedPreferences.edit()).putBoolean("isShowIcons", bl);
                prefs.editor.apply();
                Context context = configurationsActivity.context;
                Toast.makeText(context, context.getString(R.string.msg_changes_applied), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // The cast still runs here, so a holder that is not a Chip throws
                // ClassCastException.
                Chip chip = (Chip)this.holder;
                // Forwards the event to the chip's own listener, and skips it when none is set. The
                // Chip keeps that internal listener private, so none is reachable from here.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, bl);
                }
                return;
            }
        }
    }
}
