/*
 * Unit tests that drive the goal row and variable bookkeeping through small hand-built systems and
 * check the numbers each step yields. Two helpers build fixtures: var makes a variable with a
 * priority and one weighted slot, and row builds an ArrayRow from alternating variable and
 * coefficient arguments. Each test makes fresh objects, so no state passes between tests, and
 * several pass null where a LinearSystem is expected.
 */
package solver;

import static org.junit.Assert.*;

import org.junit.Test;

public class SolverTest {

    private static SolverVariable var(int priority, int slot, float value) {
        SolverVariable v = new SolverVariable(0);
        v.priority = priority;
        v.values[slot] = value;
        return v;
    }

    /**
     * Terms come as variable, coefficient pairs, and each coefficient must be a Float object,
     * which is why callers write 3f, since a boxed int would fail the cast.
     */
    private static ArrayRow row(SolverVariable defining, float constant, Object... terms) {
        ArrayRow r = new ArrayRow(new Cache());
        r.variable = defining;
        r.constantValue = constant;
        for (int i = 0; i < terms.length; i += 2) {
            ((ArrayRow.Terms) r.variables).add((SolverVariable) terms[i], (Float) terms[i + 1], false);
        }
        return r;
    }

    @Test
    public void goalTakesRowDefinitionAndPivotsOnNegative() {
        // a carries weight 1 in slot 1, so substituting its row adds 1 * 3 and 1 * -1 into slot 1
        // of b and c, leaving c as the only negative entry to pivot on.
        SolverVariable a = var(0, 1, 1), b = var(1, 0, 0), c = var(2, 0, 0);
        GoalRow goal = new GoalRow(new Cache());
        goal.addVariable(a);
        goal.updateFromRow(new LinearSystem(), row(a, 2, b, 3f, c, -1f), false);

        assertFalse(a.inGoal);
        assertEquals(2, goal.size);
        assertEquals(3, b.values[1], 0);
        assertEquals(-1, c.values[1], 0);
        assertSame(c, goal.findPivot(new boolean[3]));
    }

    @Test
    public void findPivotRanksHighestSlotFirstAndSkipsExcluded() {
        // Slot 3 of positive is the highest slot in use, but its value is positive, so high wins
        // despite the -9 in slot 0 of positive.
        SolverVariable high = var(0, 2, -1), low = var(1, 1, -5), positive = var(2, 3, 2);
        positive.values[0] = -9;
        GoalRow goal = new GoalRow(new Cache());
        goal.addVariable(positive);
        goal.addVariable(low);
        goal.addVariable(high);

        assertSame(high, goal.findPivot(new boolean[3]));
        // The excluded flags sit at positions 0 and 1, matching the priorities given to high and
        // low.
        assertSame(low, goal.findPivot(new boolean[] {true, false, false}));
        assertNull(goal.findPivot(new boolean[] {true, true, false}));
    }

    @Test
    public void updateFromRowAccumulatesDropsZerosAndIgnoresUndefinedRow() {
        SolverVariable a = var(0, 0, 1), b = var(1, 0, -3);
        GoalRow goal = new GoalRow(new Cache());
        goal.addVariable(a);
        goal.addVariable(b);
        // A row with no defining variable leaves the goal unchanged.
        goal.updateFromRow(null, row(null, 0, a, 5f), false);
        assertEquals(2, goal.size);

        // b gets -3 + 1 * 3 = 0 and is dropped, which empties the goal.
        goal.updateFromRow(null, row(a, 0, b, 3f), false);
        assertTrue(goal.isEmpty());
        assertFalse(b.inGoal);
    }

    @Test
    public void addVariableKeepsPriorityOrderPastCapacityAndRemoveShifts() {
        GoalRow goal = new GoalRow(new Cache());
        SolverVariable[] vars = new SolverVariable[130];
        // Variables go in from the highest priority down, past the initial capacity, yet must end
        // up in ascending order.
        for (int i = vars.length - 1; i >= 0; i--) {
            goal.addVariable(vars[i] = var(i, 0, 1));
        }
        for (int i = 0; i < vars.length; i++) {
            assertSame(vars[i], goal.variables[i]);
        }
        assertTrue(vars[0].inGoal);
        assertSame(goal, vars[0].usages[0]);

        goal.removeVariable(vars[1]);
        // A second removal of the same variable changes nothing.
        goal.removeVariable(vars[1]);
        assertEquals(129, goal.size);
        assertSame(vars[2], goal.variables[1]);
        assertFalse(vars[1].inGoal);
    }

    @Test
    public void usagesAreUniqueGrowAndKeepOrderOnRemove() {
        SolverVariable x = var(0, 0, 0);
        ArrayRow[] rows = new ArrayRow[20];
        for (int i = 0; i < rows.length; i++) {
            x.addUsage(rows[i] = row(null, 0));
        }
        // Adding an existing row again does not count it twice.
        x.addUsage(rows[0]);
        assertEquals(20, x.usageCount);

        x.removeUsage(rows[5]);
        x.removeUsage(rows[5]);
        assertEquals(19, x.usageCount);
        assertSame(rows[6], x.usages[5]);
    }

    @Test
    public void setConstantAndUpdateAllReachEveryRowUsingTheVariable() {
        SolverVariable x = var(0, 0, 0), y = var(1, 0, 0);
        ArrayRow r1 = row(null, 1, x, 2f, y, 1f), r2 = row(null, 0, x, -1f);
        // Substituting 4 makes r1 1 + 2 * 4 = 9 and r2 0 - 4, and removes x from both rows.
        x.setConstant(null, 4);
        assertEquals(9, r1.constantValue, 0);
        assertEquals(-4, r2.constantValue, 0);
        assertSame(y, r1.variables.getVariable(0));
        assertEquals(0, r2.variables.size());
        assertEquals(0, x.usageCount);

        SolverVariable z = var(2, 0, 0);
        ArrayRow r3 = row(null, 1, z, 2f), r4 = row(null, 0, z, 1f, y, 1f);
        // With z = 1 + 2y, r3 gets constant 1 + 2 = 3 and y coefficient 2 * 2 = 4, while the y
        // coefficient in r4 becomes 1 + 1 * 2 = 3.
        z.updateAll(null, row(z, 1, y, 2f));
        assertEquals(3, r3.constantValue, 0);
        assertEquals(4, r3.variables.getValue(0), 0);
        assertEquals(3, r4.variables.getValue(0), 0);
        assertEquals(0, z.usageCount);
    }
}
