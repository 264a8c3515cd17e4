// Stands for androidx.appcompat.app.AlertDialog (as made by K.j_2): the dialog members hand on to the real
// dialog; f stands for its AlertController, whose positive button and message view are taken once the dialog's
// content is created, just before it shows.
package h;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class h_2 {
    public final g_2 f = new g_2();
    private final AlertDialog dialog;

    public h_2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.create();
        f.i = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        f.v = dialog.findViewById(android.R.id.message);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
