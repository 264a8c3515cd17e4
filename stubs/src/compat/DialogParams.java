// Stands for androidx.appcompat.app.AlertController.AlertParams (the builder's P): items = mItems,
// itemClickListener = mOnClickListener, customView = mView. dialogs.AlertDialogBuilder hands them on when it
// creates the dialog.
package compat;

import android.content.DialogInterface;
import android.view.View;

public final class DialogParams {
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemClickListener;
    public View customView;
}
