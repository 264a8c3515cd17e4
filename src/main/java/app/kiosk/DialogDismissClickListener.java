/*
 * On click, dismisses the stored dialog and only then invokes the callback, so the callback always
 * runs with the dialog already dismissed.
 */
package app.kiosk;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Menutup dialog lalu menjalankan callback.
public final class DialogDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final kotlin.jvm.functions.Function0 callback;

    /**
     * kind is the last argument, but it only tells 0 apart from every other value.
     */
    public DialogDismissClickListener(Dialog dialog, kotlin.jvm.functions.Function0 callback, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        kotlin.jvm.functions.Function0 saatUtama = this.callback;
        switch (kind) {
            case 0:
                // Kind 0 requires a callback: a null one throws here, before the dialog is
                // touched.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(saatUtama, "$saatUtama");
                dialog.dismiss();
                saatUtama.invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                // Every other kind treats a null callback as nothing to run after dismissing.
                if (saatUtama != null) {
                    saatUtama.invoke();
                }
                break;
        }
    }
}
