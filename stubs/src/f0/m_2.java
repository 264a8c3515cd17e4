// Stands for androidx.recyclerview.widget.GapWorker.Task (library-private): a = immediate, b = viewVelocity,
// c = distanceToItem, d = view.
package f0;

import androidx.recyclerview.widget.RecyclerView;

public final class m_2 {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
}
