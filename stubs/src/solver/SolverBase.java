// Stands for androidx.constraintlayout.solver.ArrayRow as the base of its goal row: entering = variable,
// terms = variables, constant = constantValue (library-private there, so held here); selectNext = getPivotCandidate
// (the LinearSystem argument unused), apply = updateFromRow(LinearSystem, ArrayRow, boolean), isEmpty.
package solver;

import core.SolverSystem;

public abstract class SolverBase {
    public SolverItem entering;
    public LinearTerms terms;
    public float constant;

    public SolverBase(SolverSystem system) {
    }

    public abstract SolverItem selectNext(boolean[] skip);

    public abstract boolean isEmpty();

    public abstract void apply(Pivot pivot, SolverBase goal, boolean display);
}
