/*
 * Copies a switch's state into the visibility flag of the sheet's imageModel chosen by settingKey,
 * then reports code 101 to the sheet's listener.
 */
package app.dialog;

import android.widget.CompoundButton;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TextSettingsSheet dialog;
    /**
     * One of 201, 203, 204, 205 or 206 selects a flag; other values are accepted.
     */
    public final int settingKey;

    public SettingToggleListener(final TextSettingsSheet dialog, final int settingKey) {
        this.dialog = dialog;
        this.settingKey = settingKey;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        switch (this.settingKey) {
            // Any other key changes no flag but still reports below.
            default: {
                break;
            }
            case 201: {
                dialog.imageModel.isTitle = isChecked;
                break;
            }
            case 203: {
                dialog.imageModel.isLocation = isChecked;
                break;
            }
            case 204: {
                dialog.imageModel.isPeople = isChecked;
                break;
            }
            case 205: {
                dialog.imageModel.isCapturedBy = isChecked;
                break;
            }
            case 206: {
                dialog.imageModel.isDescription = isChecked;
                break;
            }
        }
        // Reported for every key, after the flag is set.
        dialog.onTextChangesListener.onOptionChanged(101, -1);
    }
}
