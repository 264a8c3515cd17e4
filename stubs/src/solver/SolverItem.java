// Stands for androidx.constraintlayout.solver.SolverVariable: id, coefficients = goalStrengthVector (one value per
// strength, MAX_STRENGTH 9; library-private there, so held here), active = inGoal, attach = addToRow (a row is
// recorded once).
package solver;

import java.util.ArrayList;
import java.util.List;

public class SolverItem {
    public int id;
    public final float[] coefficients = new float[9];
    public boolean active;
    public final List<SolverBase> rows = new ArrayList<>();

    public void attach(SolverBase row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }
}
