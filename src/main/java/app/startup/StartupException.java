package app.startup;

/**
 * An exception that is thrown on an initialization error within {@link AppInitializer}.
 */
@SuppressWarnings("WeakerAccess")
public final class StartupException extends RuntimeException {
    public StartupException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Fixed message for a missing Context; no cause is attached.
     */
    public StartupException() {
        super("Context cannot be null");
    }
}
