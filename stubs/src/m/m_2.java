// Stands for androidx.appcompat.view.menu.MenuBuilder: k = getRootMenu, c = close(boolean).
package m;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class m_2 extends MenuBuilder {
    public m_2(Context context) {
        super(context);
    }

    /**
     * Throws ClassCastException when the root menu is not an m_2.
     */
    public m_2 k() {
        return (m_2) getRootMenu();
    }

    public void c(boolean closeAllMenus) {
        close(closeAllMenus);
    }
}
