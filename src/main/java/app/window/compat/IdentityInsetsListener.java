package app.window.compat;

/**
 * Listener that returns the insets unchanged.
 */
public final class IdentityInsetsListener implements OnApplyWindowInsetsListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(WindowInsetsCompat insets) {
        // Consumes nothing. The same insets object is passed on.
        return insets;
    }
}
