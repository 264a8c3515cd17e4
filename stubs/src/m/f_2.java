// Stands for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo (library-private): b = menu.
package m;

public final class f_2 {
    public m_2 b;
}
