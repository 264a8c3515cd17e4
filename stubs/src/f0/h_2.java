// Stands for androidx.recyclerview.widget.DefaultItemAnimator.MoveInfo (library-private): a = holder.
package f0;

public final class h_2 {
    public X_2 a;
}
