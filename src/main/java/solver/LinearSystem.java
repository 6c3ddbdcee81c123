package solver;

/**
 * The system the rows and variables belong to.
 */
public final class LinearSystem {
}
