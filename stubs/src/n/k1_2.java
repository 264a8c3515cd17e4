// Stands for androidx.appcompat.widget.Toolbar's menu callbacks (anonymous classes R8 merged): a = the Toolbar,
// q = onMenuModeChange (no public counterpart).
package n;

import androidx.appcompat.widget.Toolbar;

public abstract class k1_2 {
    public Toolbar a;

    public abstract void q(m.m_2 menu);
}
