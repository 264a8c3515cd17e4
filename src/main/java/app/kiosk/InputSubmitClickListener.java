/*
 * Handles a dialog's confirm button. The field's text is trimmed and checked by the validator. A
 * non-null result is shown as an error and the dialog stays open; a null result dismisses the
 * dialog and passes the same trimmed text to onValid.
 */
package app.kiosk;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.text.StringsKt;

// Memvalidasi isian; bila sah, menutup dialog dan menjalankan aksi.
public final class InputSubmitClickListener implements View.OnClickListener {
    public final EditText input;
    public final ChannelJoinLambda validator;
    public final TextView errorView;
    public final Dialog dialog;
    public final KioskSaveHandler onValid;

    public InputSubmitClickListener(EditText input, ChannelJoinLambda aturAturString, TextView tampilSalah, Dialog dialog, KioskSaveHandler aktion) {
        this.input = input;
        this.validator = aturAturString;
        this.errorView = tampilSalah;
        this.dialog = dialog;
        this.onValid = aktion;
    }

    @Override
    public final void onClick(View v) {
        ChannelJoinLambda aturAtur = this.validator;
        Dialog dialogInstance = this.dialog;
        KioskSaveHandler aktion = this.onValid;
        EditText editInput = this.input;
        Editable txt = editInput.getText();
        String strCurbersih;
        if (txt != null) {
            String str = txt.toString();
            if (str != null) {
                strCurbersih = StringsKt.trim(str).toString();
            } else {
                strCurbersih = null;
            }
        } else {
            strCurbersih = null;
        }
        // Missing text becomes an empty string, so neither the validator nor onValid ever receives
        // null. For example, "  abc  " reaches both as "abc".
        if (strCurbersih == null) {
            strCurbersih = "";
        }
        // The validator's result means valid when it is null; any string is the message to show.
        String errorMessage = (String) aturAtur.invoke((Object) strCurbersih);
        if (errorMessage != null) {
            TextView errorText = this.errorView;
            errorText.setText(errorMessage);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        // Dismissal comes first, so onValid runs with the dialog already closed.
        dialogInstance.dismiss();
        aktion.invoke(strCurbersih);
    }
}
