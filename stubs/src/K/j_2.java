// Stands for com.google.android.material.dialog.MaterialAlertDialogBuilder: e = setTitle, b(int) = setMessage,
// c = setNegativeButton, d = setPositiveButton, a = create (as h.h_2), f = show; field b stands for the
// builder's AlertParams (h.d_2), whose values are handed on to the builder when the dialog is created.
package K;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class j_2 extends MaterialAlertDialogBuilder {
    public final h.d_2 b = new h.d_2();

    public j_2(Context context) {
        super(context);
    }

    public j_2 e(int titleId) {
        setTitle(titleId);
        return this;
    }

    public j_2 b(int messageId) {
        setMessage(messageId);
        return this;
    }

    public j_2 c(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    public j_2 d(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public h.h_2 a() {
        return new h.h_2(create());
    }

    public AlertDialog f() {
        return show();
    }

    @Override
    public AlertDialog create() {
        if (b.f != null) {
            setMessage(b.f);
        }
        if (b.g != null) {
            setPositiveButton(b.g, b.h);
        }
        setCancelable(b.m);
        return super.create();
    }
}
