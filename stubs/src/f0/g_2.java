// Stands for androidx.recyclerview.widget.DefaultItemAnimator.ChangeInfo (library-private): a = oldHolder.
package f0;

public final class g_2 {
    public X_2 a;
}
