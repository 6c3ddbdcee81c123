package solver;

import java.util.Comparator;

/**
 * Orders variables by priority, lowest first.
 */
public final class VariableComparator implements Comparator<SolverVariable> {
    @Override
    public final int compare(SolverVariable a, SolverVariable b) {
        // A negative result puts a first, and equal priorities give 0.
        return a.priority - b.priority;
    }
}
