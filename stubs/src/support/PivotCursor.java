// Stands for androidx.constraintlayout.solver.PriorityGoalRow.GoalVariableAccessor (library-private inner
// class): item = variable, solver = row.
package support;

public final class PivotCursor {
    public Object item;
    public Object solver;
}
