// Stands for androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener.
package n;

import androidx.appcompat.widget.ActionMenuView;

public interface m_2 extends ActionMenuView.OnMenuItemClickListener {
}
