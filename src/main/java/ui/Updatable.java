package ui;

/**
 * Something that refreshes itself when asked.
 */
public interface Updatable {
    void update();
}
