// Stands for androidx.constraintlayout.solver.LinearSystem as the system argument of a row update; the goal row
// does not use it.
package solver;

import androidx.constraintlayout.solver.LinearSystem;

public class Pivot extends LinearSystem {
}
