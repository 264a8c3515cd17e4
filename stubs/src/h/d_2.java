// Stands for androidx.appcompat.app.AlertController.AlertParams (the builder's P): f = mMessage,
// g = mPositiveButtonText, h = mPositiveButtonListener, m = mCancelable. K.j_2 hands them on when it creates.
package h;

import android.content.DialogInterface;

public final class d_2 {
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public boolean m = true;
}
