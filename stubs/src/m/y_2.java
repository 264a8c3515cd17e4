// Stands for androidx.appcompat.view.menu.MenuPresenter.Callback: b = onCloseMenu, g = onOpenSubMenu (with the
// m.m_2 stand-in for MenuBuilder).
package m;

public interface y_2 {
    void b(m_2 menu, boolean allMenusAreClosing);

    boolean g(m_2 subMenu);
}
