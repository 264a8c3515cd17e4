// Stands for androidx.constraintlayout.solver.ArrayRow.ArrayRowVariables: size = getCurrentSize,
// item = getVariable, coefficient = getVariableValue.
package solver;

public interface LinearTerms {
    int size();

    SolverItem item(int index);

    float coefficient(int index);
}
