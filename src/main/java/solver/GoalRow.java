/*
 * A goal row for a linear solver: the objective whose terms are SolverVariables, each carrying a
 * nine-entry values vector. These vectors are compared from index 8 down to 0, so a higher index
 * outweighs all lower ones. addVariable and removeVariable keep variables, each term's inGoal flag
 * and its usage list in step. findPivot chooses the next variable to pivot on, and updateFromRow
 * substitutes a row's definition of its basic variable into the goal. ref is one shared holder
 * reused by findPivot, updateFromRow and toString, so these calls must not interleave.
 */
package solver;

import java.util.Arrays;

public final class GoalRow extends ArrayRow {

    /**
     * Terms of the goal; only the first size entries are valid.
     */
    public SolverVariable[] variables;
    /**
     * Work buffer for re-sorting variables, kept at least as long as variables.
     */
    public SolverVariable[] scratch;
    public int size;
    public GoalVariable ref;

    public GoalRow(Cache cache) {
        super(cache);
        this.variables = new SolverVariable[128];
        this.scratch = new SolverVariable[128];
        this.size = 0;
        this.ref = new GoalVariable();
    }

    /**
     * Picks, among variables whose priority is not marked in excluded, the one whose values vector
     * is smallest when read from index 8 down. It does so only if that vector's most significant
     * non-zero entry is negative, and returns null otherwise. For example, given one vector with
     * entry 8 equal to -1 and another with -3, the second is returned. Each variable's priority
     * must be a valid index into excluded.
     */
    @Override
    public final SolverVariable findPivot(boolean[] excluded) {
        SolverVariable[] fVars;
        int biggestVar = -1;

        for (int i = 0; i < size; i++) {
            fVars = variables;
            SolverVariable solverVariable = fVars[i];

            if (excluded[solverVariable.priority]) {
                continue;
            }

            ref.variable = solverVariable;
            // Until a candidate exists, a variable qualifies only if its highest non-zero entry is
            // negative; an all-zero vector never does.
            if (biggestVar == -1) {
                boolean lessThanZero = false;
                for (int j = 8; j >= 0; j--) {
                    float value = ref.variable.values[j];
                    if (value > 0) {
                        break;
                    } else if (value < 0) {
                        lessThanZero = true;
                        break;
                    }
                }
                if (lessThanZero) {
                    biggestVar = i;
                }
            } else {
                SolverVariable biggestSolverVariable = fVars[biggestVar];
                boolean currentLessThanBiggest = false;
                // Compares at the highest index where the two differ. A later variable replaces
                // the current choice only when it is strictly smaller there, so ties keep the
                // earlier one.
                for (int j = 8; j >= 0; j--) {
                    float biggest = biggestSolverVariable.values[j];
                    float current = ref.variable.values[j];
                    if (current == biggest){
                        continue;
                    }
                    currentLessThanBiggest = current < biggest;
                    break;
                }
                if (currentLessThanBiggest) {
                    biggestVar = i;
                }
            }
        }

        if (biggestVar == -1) {
            return null;
        }
        return variables[biggestVar];
    }

    /**
     * Replaces the row's basic variable in the goal by that row's other terms. Each term's values
     * become the basic variable's values times the term's coefficient, added to what the term
     * already has if it is in the goal. For example, if the basic variable has 2 at entry 0 and y
     * has coefficient 3 and is not in the goal, y gets 6 there. If y were in the goal with -6
     * there and zeros elsewhere, the sum is all zero and y is removed. A row with no basic
     * variable changes nothing.
     */
    @Override
    public final void updateFromRow(LinearSystem linearSystem, ArrayRow arrayRow,
                                    boolean removeFromDefinition) {
        SolverVariable solverVariable = arrayRow.variable;
        if (solverVariable == null) {
            return;
        }
        ArrayRow.RowVariables rowVariables = arrayRow.variables;
        int avariablesSize = rowVariables.size();

        for (int i = 0; i < avariablesSize; i++) {
            SolverVariable rVarVariable = rowVariables.getVariable(i);
            float rVarValue = rowVariables.getValue(i);

            ref.variable = rVarVariable;
            boolean added = false;
            // stays true only if every value of the goal variable became zero
            boolean deleteValue = true;

            if (rVarVariable.inGoal) {
                for (int j = 0; j < 9; j++) {
                    ref.variable.values[j] += solverVariable.values[j] * rVarValue;
                    // Sums below 0.0001 in magnitude are snapped to zero, so rounding noise cannot
                    // keep a term alive.
                    if (Math.abs(ref.variable.values[j]) < 0.0001f) {
                        ref.variable.values[j] = 0;
                    } else {
                        deleteValue = false;
                    }
                }
            } else {
                for (int j = 0; j < 9; j++) {
                    float value = solverVariable.values[j];
                    if (value != 0) {
                        float sourceValue = rVarValue * value;
                        if (Math.abs(sourceValue) < 0.0001f) {
                            sourceValue = 0;
                        }
                        ref.variable.values[j] = sourceValue;
                    } else {
                        ref.variable.values[j] = 0;
                    }
                }
                added = true;
            }

            if (added) {
                // A term new to the goal is always added, even if every scaled value was snapped
                // to zero.
                addVariable(rVarVariable);
            } else if (deleteValue) {
                removeVariable(ref.variable);
            }
            constantValue += arrayRow.constantValue * rVarValue;
        }

        // Finally the basic variable itself leaves the goal, since its definition has been
        // substituted in.
        removeVariable(solverVariable);
    }

    public final void addVariable(SolverVariable solverVariable) {
        // When full, variables doubles and scratch becomes twice the new length, e.g. 128 grows to
        // 256 and scratch to 512.
        if (size + 1 > variables.length) {
            variables = Arrays.copyOf(variables, variables.length * 2);
            SolverVariable[] vars = variables;
            scratch = Arrays.copyOf(vars, vars.length * 2);
        }
        SolverVariable[] vars = variables;
        int size_ = size;
        vars[size_] = solverVariable;
        size = size_ + 1;

        // The new term goes at the end. A re-sort with VariableComparator runs only when its
        // priority is lower than the previous last term's; it goes through scratch and copies
        // back.
        if (size > 1 && vars[size - 2].priority > solverVariable.priority) {
            for (int i = 0; i < size; i++) {
                scratch[i] = variables[i];
            }

            Arrays.sort(scratch, 0, size, new VariableComparator());

            for (int i = 0; i < size; i++) {
                variables[i] = scratch[i];
            }
        }
        // Marking inGoal lets updateFromRow tell old terms from new, and registering this row in
        // the variable's usages lets the variable reach this row later. The method does not check
        // for an existing entry; updateFromRow only calls it for variables not yet in the goal.
        solverVariable.inGoal = true;
        solverVariable.addUsage(this);
    }

    /**
     * Shifts later terms left to keep their order and clears inGoal. A variable not in the list
     * leaves everything unchanged.
     */
    public final void removeVariable(SolverVariable solverVariable) {
        for (int i = 0; i < size; i++) {
            if (variables[i] == solverVariable) {
                for (int j = i; j < size - 1; j++) {
                    SolverVariable[] vars = variables;
                    vars[j] = vars[j + 1];
                }
                size--;
                solverVariable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Lists the constant, then each term as its nine values followed by its priority.
        String result = " goal -> (" + constantValue + ") : ";

        for (int i = 0; i < size; i++) {
            ref.variable = variables[i];
            result += ref + " ";
        }

        return result;
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    /**
     * Formatting wrapper that prints the wrapped variable's values in index order, then the
     * variable itself.
     */
    public final class GoalVariable {

        public SolverVariable variable;

        @Override
        public final String toString() {
            String result = "[ ";
            if (variable != null) {
                for (int i = 0; i < 9; i++) {
                    result += variable.values[i] + " ";
                }
            }
            result += "] " + variable;
            return result;
        }
    }
}
