// Stands for androidx.appcompat.view.menu.SubMenuBuilder: z = mParentMenu, A = mItem (library-private).
package m;

import android.content.Context;

public abstract class F_2 extends m_2 {
    public m_2 z;
    public o_2 A;

    public F_2(Context context) {
        super(context);
    }
}
