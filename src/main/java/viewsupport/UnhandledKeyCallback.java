package viewsupport;

/**
 * Told of a key event that no view handled; returns whether it handles it.
 */
public interface UnhandledKeyCallback {
    boolean onUnhandledKeyEvent();
}
