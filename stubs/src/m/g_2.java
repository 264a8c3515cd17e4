// Stands for androidx.appcompat.view.menu.CascadingMenuPopup (library-private): f = mSubMenuHoverHandler,
// h = mShowingMenus.
package m;

import android.os.Handler;

import java.util.ArrayList;

public abstract class g_2 {
    public Handler f;
    public ArrayList h;
}
