package A1;

import kotlin.NoWhenBranchMatchedException;

// Stands for kotlin.NoWhenBranchMatchedException.
public final class P_2 extends NoWhenBranchMatchedException {
    public P_2() {
        super();
    }
}
