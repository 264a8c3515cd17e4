/*
 * Serves as one click listener for several dialog and list buttons, with kind picking the branch
 * and payload cast to what that branch needs. Branches either forward to the service, dismiss a
 * dialog, run a stored callback, or change a text field held by the payload and then call its q().
 */
package app.kiosk;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.connection.internal.ConnectionServiceHolder;
import app.history.Recording;

import pro.peldefen.kalselptt.connection.ConnectionService;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object payload;

    public ClickDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                // fungsi 0: putar rekaman siaran (recording.id)
                Recording recording = (Recording)payload;
                String recId = recording.id;
                ConnectionService svc = ConnectionServiceHolder.instance();
                if (svc != null) {
                    // Playback goes through the service found at click time, and if no service is
                    // running the click is ignored without feedback.
                    svc.putarRekaman(recId);
                }
                break;
            }
            case 1: {
                // fungsi 1: dismiss the dialog
                Dialog d = (Dialog)payload;
                d.dismiss();
                break;
            }
            case 2: {
                // fungsi 2: jalankan callback ketuk
                a1.a_2 ketuk = (a1.a_2)payload;
                ketuk.a();
                break;
            }
            case 3: {
                // fungsi 3: jalankan onClick dari Action
                ((a1.a_2)((DialogAction)payload).onClick).a();
                break;
            }
            case 4: {
                // fungsi 4: clear the input field's content and refresh
                K0.d_2 dialog = (K0.d_2)payload;
                EditText isianDiFokus = dialog.i;
                // With no field to clear, q() is not called either.
                if (isianDiFokus != null) {
                    Editable text = isianDiFokus.getText();
                    if (text != null) {
                        text.clear();
                    }
                    dialog.q();
                }
                break;
            }
            case 5: {
                K0.m_2 waktu = (K0.m_2)payload;
                waktu.u();
                break;
            }
            case 6: {
                // fungsi 6: toggle password visibility, keeping the cursor position
                K0.z_2 dialog = (K0.z_2)payload;
                TextView editText = dialog.f;
                if (editText != null) {
                    // The cursor end is read before the transformation method is switched, since
                    // the switch can reset the selection; getSelectionEnd returns -1 when there is
                    // no selection, and the check below skips that case.
                    int savedSelection = editText.getSelectionEnd();
                    TextView tampilDiFokus = dialog.f;
                    // A field currently masked by PasswordTransformationMethod is unmasked, and
                    // any other state, including having no method at all, becomes masked.
                    if (tampilDiFokus != null && (tampilDiFokus.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        dialog.f.setTransformationMethod(null);
                    } else {
                        dialog.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (savedSelection >= 0) {
                        dialog.f.setSelection(savedSelection);
                    }
                    dialog.q();
                }
                break;
            }
            default: {
                ((com.google.android.material.datepicker.m_2)payload).z();
                throw null;
            }
        }
    }
}
