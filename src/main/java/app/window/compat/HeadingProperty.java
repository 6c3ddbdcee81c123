/*
 * Defines the accessibility-heading flag as a TagProperty stored under the
 * tag_accessibility_heading view tag, with reads and writes routed through ViewCompat.
 */
package app.window.compat;

import android.view.View;

import com.melvobex.mudit.pixmark.R;

import androidx.core.view.ViewCompat;
import viewsupport.TagProperty;

/**
 * See {@link View#setAccessibilityHeading}.
 */
public final class HeadingProperty extends TagProperty {

    public HeadingProperty() {
        // Values are Booleans; 0 and 28 are passed to TagProperty unchanged.
        super(R.id.tag_accessibility_heading, Boolean.class, 0, 28);
    }

    @Override
    public final void setValue(View v, Object value) {
        ViewCompat.setAccessibilityHeading(v, (Boolean) value);
    }

    @Override
    public final Object getValue(View v) {
        return ViewCompat.isAccessibilityHeading(v);
    }

    @Override
    public final boolean areValuesDifferent(Object start, Object end) {
        // Both values are cast to Boolean first, so any other type throws a ClassCastException.
        return !TagProperty.booleansEqual((Boolean) start, (Boolean) end);
    }
}
