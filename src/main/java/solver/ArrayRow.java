package solver;

import java.util.Arrays;

/**
 * One row of the system: variable = constantValue + the sum of each row variable times its value.
 */
public class ArrayRow {

    public SolverVariable variable;
    public float constantValue;
    public RowVariables variables;

    /**
     * cache is not kept, and a row starts with no terms, no variable and constant 0.
     */
    public ArrayRow(Cache cache) {
        this.variables = new Terms();
    }

    /**
     * Returns the variable with the most negative value whose priority is not excluded, or null
     * when no value is negative.
     */
    public SolverVariable findPivot(boolean[] excluded) {
        SolverVariable pivot = null;
        // Starting at 0 means only negative values can become the pivot.
        float lowest = 0;
        for (int i = 0; i < variables.size(); i++) {
            SolverVariable candidate = variables.getVariable(i);
            float value = variables.getValue(i);
            // excluded is indexed by priority, so it must be longer than the highest priority in
            // the row. With equal values, the first one found is kept.
            if (value < lowest && !excluded[candidate.priority]) {
                lowest = value;
                pivot = candidate;
            }
        }
        return pivot;
    }

    /**
     * Replaces the row's defining variable, where this row uses it, by the row's definition.
     */
    public void updateFromRow(LinearSystem linearSystem, ArrayRow arrayRow,
                              boolean removeFromDefinition) {
        Terms terms = (Terms) variables;
        // value is 0 when the row lacks the variable. Then every product is 0, add skips it, and
        // the constant is unchanged. Example: with x = 1 + 2y and y = 3 + z, this gives x = 7 +
        // 2z.
        float value = terms.remove(arrayRow.variable, removeFromDefinition);
        RowVariables definition = arrayRow.variables;
        for (int i = 0; i < definition.size(); i++) {
            terms.add(definition.getVariable(i), definition.getValue(i) * value,
                    removeFromDefinition);
        }
        constantValue += arrayRow.constantValue * value;
    }

    /**
     * Folds a variable whose value is now fixed into the constant and drops it from the row.
     */
    public void updateFromVariable(LinearSystem linearSystem, SolverVariable solverVariable,
                                   boolean removeFromDefinition) {
        // A coefficient of 2 on a variable whose value is 5 adds 10 to the constant. An absent
        // variable adds 0.
        constantValue += solverVariable.value
                * ((Terms) variables).remove(solverVariable, removeFromDefinition);
    }

    public boolean isEmpty() {
        // The constant is compared exactly, so a leftover like 1e-7 keeps the row non-empty.
        return variable == null && constantValue == 0 && variables.size() == 0;
    }

    /**
     * The variables of a row, each with its value, read by index.
     */
    public interface RowVariables {
        int size();

        SolverVariable getVariable(int index);

        float getValue(int index);
    }

    /**
     * Keeps the variables in the order they were added; each one added registers this row as one
     * of its usages.
     */
    public final class Terms implements RowVariables {
        private SolverVariable[] keys = new SolverVariable[8];
        private float[] values = new float[8];
        private int count;

        @Override
        public int size() {
            return count;
        }

        @Override
        public SolverVariable getVariable(int index) {
            return keys[index];
        }

        @Override
        public float getValue(int index) {
            return values[index];
        }

        /**
         * Adds amount to the variable's value; a value that comes to (almost) zero drops the
         * variable.
         */
        public void add(SolverVariable solverVariable, float amount, boolean removeFromDefinition) {
            // 0.0001 is the tolerance both for skipping an amount and for dropping a summed value,
            // so a skipped amount never registers a usage.
            if (Math.abs(amount) < 0.0001f) {
                return;
            }
            for (int i = 0; i < count; i++) {
                if (keys[i] == solverVariable) {
                    values[i] += amount;
                    if (Math.abs(values[i]) < 0.0001f) {
                        // This removal drops the row from the variable's usages only when
                        // removeFromDefinition is true.
                        remove(solverVariable, removeFromDefinition);
                    }
                    return;
                }
            }
            // Capacity doubles from 8, to 16, then 32.
            if (count == keys.length) {
                keys = Arrays.copyOf(keys, count * 2);
                values = Arrays.copyOf(values, count * 2);
            }
            keys[count] = solverVariable;
            values[count] = amount;
            count++;
            // A usage is registered only when a variable is first appended, not when its value
            // grows.
            solverVariable.addUsage(ArrayRow.this);
        }

        /**
         * Drops the variable and returns its value, 0 when absent; removeFromDefinition also
         * drops this row from the variable's usages.
         */
        public float remove(SolverVariable solverVariable, boolean removeFromDefinition) {
            for (int i = 0; i < count; i++) {
                if (keys[i] == solverVariable) {
                    float value = values[i];
                    // Later entries move left, which keeps the order in which they were added.
                    System.arraycopy(keys, i + 1, keys, i, count - i - 1);
                    System.arraycopy(values, i + 1, values, i, count - i - 1);
                    // The freed last slot is cleared.
                    keys[--count] = null;
                    if (removeFromDefinition) {
                        solverVariable.removeUsage(ArrayRow.this);
                    }
                    return value;
                }
            }
            return 0;
        }
    }
}
