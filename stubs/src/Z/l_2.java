package Z;

import android.app.Dialog;
import android.content.DialogInterface;

// Stands for androidx.fragment.app.DialogFragment as its dismiss Runnable reads it: S is
// mOnDismissListener, a0 is mDialog. The library keeps these private; only a merged
// DeferredActionRunnable kind that no project code builds reads them.
public final class l_2 {
    public final DialogInterface.OnDismissListener S;
    public final Dialog a0;

    public l_2(DialogInterface.OnDismissListener onDismissListener, Dialog dialog) {
        this.S = onDismissListener;
        this.a0 = dialog;
    }
}
