/*
 * Handles the TextSettingsSheet controls not covered by EditDialogClickListener: kind 0 turns
 * apply-all off, 1 and 2 open tabs 2 and 4, 3 picks position 1 and any other kind position 3.
 */
package app.dialog;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {

    public final int kind;
    public final TextSettingsSheet dialog;

    public OptionClickListener(TextSettingsSheet dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0:
                dialog.setApplyAll(false);
                break;
            case 1:
                dialog.selectWatermarkTab(2);
                break;
            case 2:
                dialog.selectWatermarkTab(4);
                break;
            case 3:
                dialog.selectPosition(1, true);
                break;
            default:
                dialog.selectPosition(3, true);
        }
    }
}
