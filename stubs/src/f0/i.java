// Stands for androidx.recyclerview.widget.DefaultItemAnimator; the fields stand for its library-private state:
// d/e/f = the remove/move/change durations, h/i/j/k = mPendingRemovals/Additions/Moves/Changes,
// l/m/n = mAdditionsList/mMovesList/mChangesList, q = mRemoveAnimations.
package f0;

import java.util.ArrayList;

public abstract class i extends D_2 {
    public long d;
    public long e;
    public long f;
    public ArrayList h = new ArrayList();
    public ArrayList i = new ArrayList();
    public ArrayList j = new ArrayList();
    public ArrayList k = new ArrayList();
    public ArrayList l = new ArrayList();
    public ArrayList m = new ArrayList();
    public ArrayList n = new ArrayList();
    public ArrayList q = new ArrayList();
}
