// Stands for androidx.constraintlayout.solver.Cache, the shared pools a LinearSystem hands to the rows it makes
// (PriorityGoalRow(Cache) passes it on to ArrayRow(Cache)).
package core;

import androidx.constraintlayout.solver.Cache;

public class SolverSystem extends Cache {
}
