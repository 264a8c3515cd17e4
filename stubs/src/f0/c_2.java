// Stands for the Runnables DefaultItemAnimator runs for a batch of moves (kind 0), changes (1) or additions (2):
// they call library-private members, so nothing can be handed on; it keeps what it was made with.
package f0;

import java.util.ArrayList;

public final class c_2 implements Runnable {
    public final i animator;
    public final ArrayList batch;
    public final int kind;

    public c_2(i animator, ArrayList batch, int kind) {
        this.animator = animator;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
