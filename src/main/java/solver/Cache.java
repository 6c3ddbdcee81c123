package solver;

/**
 * Shared by the rows of one linear system.
 */
public final class Cache {
}
