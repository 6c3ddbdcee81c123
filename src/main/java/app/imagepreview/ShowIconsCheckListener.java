/*
 * Saves the Show icons choice to the app preferences, then gives the stored value to the page's
 * generator and redraws; other pages read it again in onResume.
 */
package app.imagepreview;

import android.widget.CompoundButton;

final class ShowIconsCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final ImagePreviewFragment fragment;

    ShowIconsCheckListener(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.settings.setIsShowIcons(isChecked);
        fragment.generator.iconFirst = fragment.settings.isShowIcons();
        fragment.generator.showInto(fragment.imageView);
    }
}
