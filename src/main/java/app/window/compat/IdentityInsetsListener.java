/*
 * Set on a view, it hands each insets object back as received and consumes none of it, so the view
 * applies no inset handling of its own.
 */
package app.window.compat;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Listener that returns the insets unchanged.
 */
public final class IdentityInsetsListener implements OnApplyWindowInsetsListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return insets;
    }
}
