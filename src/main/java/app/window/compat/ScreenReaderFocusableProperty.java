/*
 * Defines the screen-reader-focusable flag as a Boolean TagProperty stored under the
 * tag_screen_reader_focusable view tag, with reads and writes routed through ViewCompat.
 */
package app.window.compat;

import android.view.View;

import com.melvobex.mudit.pixmark.R;

import androidx.core.view.ViewCompat;
import viewsupport.TagProperty;

/**
 * See {@link View#setScreenReaderFocusable}.
 */
public final class ScreenReaderFocusableProperty extends TagProperty {
    public ScreenReaderFocusableProperty() {
        // 0 and 28 are passed to TagProperty unchanged, as in the heading property.
        super(R.id.tag_screen_reader_focusable, Boolean.class, 0, 28);
    }
    @Override
    public final void setValue(View v, Object value) {
        ViewCompat.setScreenReaderFocusable(v, (Boolean) value);
    }

    @Override
    public final Object getValue(View v) {
        return ViewCompat.isScreenReaderFocusable(v);
    }

    @Override
    public final boolean areValuesDifferent(Object start, Object end) {
        // Both values are cast to Boolean first, so any other type throws a ClassCastException.
        return !TagProperty.booleansEqual((Boolean) start, (Boolean) end);
    }
}
