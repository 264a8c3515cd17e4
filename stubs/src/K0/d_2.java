// Stands for Material's textfield ClearTextEndIconDelegate (package-private, so nothing can be handed on):
// i = editText, q() = EndIconDelegate.refreshIconState().
package K0;

import android.widget.EditText;

public abstract class d_2 {
    public EditText i;

    public abstract void q();
}
