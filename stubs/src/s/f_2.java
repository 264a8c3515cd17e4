// Stands for androidx.constraintlayout.solver.SolverVariable: c = id.
package s;

public abstract class f_2 {
    public int c;
}
