// Stands for androidx.appcompat.app.AlertController (an AlertDialog's mAlert): e = mMessage,
// i = the positive button, v = mMessageView. h.h_2 fills the views in just before its dialog shows.
package h;

import android.view.View;
import android.widget.TextView;

public final class g_2 {
    public CharSequence e;
    public View i;
    public TextView v;
}
