// Stands for androidx.appcompat.widget.ActionMenuPresenter (library-private class): c = mMenu, e = mCallback,
// l = showOverflowMenu.
package n;

public abstract class j_2 {
    public m.m_2 c;
    public m.y_2 e;

    public abstract boolean l();
}
