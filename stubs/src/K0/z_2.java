// Stands for Material's textfield PasswordToggleEndIconDelegate (package-private, so nothing can be handed on):
// f = editText, q() = EndIconDelegate.refreshIconState().
package K0;

import android.widget.EditText;

public abstract class z_2 {
    public EditText f;

    public abstract void q();
}
