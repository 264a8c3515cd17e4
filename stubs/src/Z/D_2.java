package Z;

import androidx.fragment.app.FragmentManager;

// Stands for androidx.fragment.app.FragmentManager; w(true) is execPendingActions(true), which is
// package-private there and run through executePendingTransactions().
public final class D_2 {
    private final FragmentManager manager;

    public D_2(FragmentManager manager) {
        this.manager = manager;
    }

    public boolean w(boolean allowStateLoss) {
        return manager.executePendingTransactions();
    }
}
