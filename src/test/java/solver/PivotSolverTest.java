package solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import core.SolverSystem;

import org.junit.Test;

public class PivotSolverTest {

    private static SolverItem item(int id, int strength, float value) {
        SolverItem item = new SolverItem();
        item.id = id;
        item.coefficients[strength] = value;
        return item;
    }

    @Test
    public void picksTheMostNegativeItemAtTheHighestStrength() {
        PivotSolver goal = new PivotSolver(new SolverSystem());
        SolverItem weak = item(0, 1, -5);
        SolverItem strong = item(1, 2, -1);
        SolverItem positive = item(2, 3, 1);
        goal.add(weak);
        goal.add(strong);
        goal.add(positive);

        assertSame(strong, goal.selectNext(new boolean[3]));
        assertSame(weak, goal.selectNext(new boolean[]{false, true, false}));
        assertNull(goal.selectNext(new boolean[]{true, true, false}));
    }

    @Test
    public void substitutingARowScalesItsTermsIntoTheGoal() {
        PivotSolver goal = new PivotSolver(new SolverSystem());
        SolverItem cancelled = item(0, 1, -1);
        SolverItem fresh = item(1, 1, 0);
        goal.add(cancelled);

        SolverItem entering = item(2, 1, 2);
        SolverBase row = new SolverBase(new SolverSystem()) {
            public SolverItem selectNext(boolean[] skip) {
                return null;
            }

            public boolean isEmpty() {
                return false;
            }

            public void apply(Pivot pivot, SolverBase goal, boolean display) {
            }
        };
        row.entering = entering;
        row.constant = 1;
        row.terms = new LinearTerms() {
            public int size() {
                return 2;
            }

            public SolverItem item(int index) {
                return index == 0 ? cancelled : fresh;
            }

            public float coefficient(int index) {
                return index == 0 ? 0.5f : 3f;
            }
        };

        goal.apply(null, row, false);

        assertFalse(cancelled.active);
        assertTrue(fresh.active);
        assertEquals(6f, fresh.coefficients[1], 0f);
        assertEquals(3.5f, goal.constant, 0f);
        assertEquals(1, goal.count);
        assertSame(fresh, goal.items[0]);
    }
}
