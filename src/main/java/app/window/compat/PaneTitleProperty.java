/*
 * Defines the accessibility pane title as a TagProperty stored under the
 * tag_accessibility_pane_title view tag, reading and writing it through ViewCompat; the caller
 * supplies the value type.
 */
package app.window.compat;

import android.text.TextUtils;
import android.view.View;

import com.melvobex.mudit.pixmark.R;

import androidx.core.view.ViewCompat;
import viewsupport.TagProperty;

/**
 * See {@link View#setAccessibilityPaneTitle}.
 */
public final class PaneTitleProperty extends TagProperty {

    public PaneTitleProperty(Class type) {
        super(R.id.tag_accessibility_pane_title, type, 8, 28);
    }

    @Override
    public final void setValue(View v, Object value) {
        ViewCompat.setAccessibilityPaneTitle(v, (CharSequence) value);
    }

    @Override
    public final Object getValue(View v) {
        return ViewCompat.getAccessibilityPaneTitle(v);
    }

    @Override
    public final boolean areValuesDifferent(Object start, Object end) {
        // TextUtils.equals compares characters, so two distinct CharSequence objects with the same
        // text, or two nulls, count as unchanged.
        return !TextUtils.equals((CharSequence) start, (CharSequence) end);
    }
}
