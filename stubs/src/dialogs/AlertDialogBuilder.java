// Stands for com.google.android.material.dialog.MaterialAlertDialogBuilder; params stands for the builder's
// AlertParams (compat.DialogParams), whose values are handed on to the builder when the dialog is created.
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import compat.DialogParams;

public class AlertDialogBuilder extends MaterialAlertDialogBuilder {
    public final DialogParams params = new DialogParams();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        if (params.items != null) {
            setItems(params.items, params.itemClickListener);
        }
        if (params.customView != null) {
            setView(params.customView);
        }
        return super.create();
    }
}
