/*
 * A variable of the linear solver. It records its kind, priority and pivot index, a nine-entry
 * values vector used by goal rows, and usages, the rows that currently reference it, with no
 * duplicates. setConstant and updateAll push a change to every row in usages and then empty the
 * list. reset clears the fields back to defaults so the object can be reused.
 */
package solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {

    public boolean inGoal;
    public int kind;
    public int priority;
    public int pivotIndex;
    public int origin;
    public boolean isConstant;
    public float value;
    public float[] coefficients;
    public float[] values;
    public ArrayRow[] usages;
    public int usageCount;
    public int spare;

    public SolverVariable(int kind) {

        priority = -1;
        pivotIndex = -1;
        origin = 0;
        isConstant = false;
        coefficients = new float[9];
        values = new float[9];
        usages = new ArrayRow[16];
        usageCount = 0;
        spare = 0;

        this.kind = kind;
    }

    /**
     * Ignores a row already in the list. Otherwise it appends the row, doubling the array when
     * full, e.g. 16 slots grow to 32.
     */
    public final void addUsage(ArrayRow arrayRow) {
        for (int i = 0; i < usageCount; i++) {
            if (usages[i] == arrayRow) return;
        }

        ArrayRow[] arrayRows = usages;
        if (usageCount >= arrayRows.length) {
            usages = Arrays.copyOf(arrayRows, arrayRows.length * 2);
        }

        ArrayRow[] vUsages = usages;
        vUsages[usageCount] = arrayRow;
        usageCount++;
    }

    /**
     * Shifts later rows left so order is kept; does nothing if the row is absent.
     */
    public final void removeUsage(ArrayRow arrayRow) {
        int size = usageCount;

        for (int i = 0; i < size; i++) {
            if (usages[i] == arrayRow) {
                for (int j = i; j < size - 1; j++) {
                    ArrayRow[] vUsages = usages;
                    vUsages[j] = vUsages[j + 1];
                }
                usageCount--;
                return;
            }
        }

    }

    /**
     * Sets kind to 5 and clears the usage slots, the inGoal flag and the values vector.
     */
    public final void reset() {
        kind = 5;
        origin = 0;
        priority = -1;
        pivotIndex = -1;
        value = 0;
        isConstant = false;

        for (int i = 0; i < usageCount; i++) {
            usages[i] = null;
        }

        usageCount = 0;
        spare = 0;
        inGoal = false;
        Arrays.fill(values, 0);
    }

    @Override
    public final int compareTo(Object o) {
        // Negative when this variable's priority is lower, so sorting puts lower priorities first.
        return this.priority - ((SolverVariable) o).priority;
    }

    /**
     * Stores the value and notifies each using row while pivotIndex is -1, then empties usages.
     * size is read before the loop.
     */
    public final void setConstant(LinearSystem linearSystem, float value) {
        this.value = value;
        isConstant = true;

        int size = usageCount;
        pivotIndex = -1;
        for (int j = 0; j < size; j++) {
            usages[j].updateFromVariable(linearSystem, this, false);
        }

        usageCount = 0;
    }

    /**
     * Asks each using row to substitute arrayRow, then empties usages, so a row must re-register
     * through addUsage to be reached again.
     */
    public final void updateAll(LinearSystem linearSystem, ArrayRow arrayRow) {

        int size = usageCount;
        for (int j = 0; j < size; j++) {
            usages[j].updateFromRow(linearSystem, arrayRow, false);
        }

        usageCount = 0;
    }

    @Override
    public final String toString() {
        return "" + priority;
    }
}
