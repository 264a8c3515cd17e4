/*
 * Prepares a dialog as soon as it appears. The view at dialogHolder.f.i starts disabled and is
 * given an ExtraKeyAssignListener, and the running service, if there is one, routes key capture to
 * a CaptureKeyListener. The same pttState object goes to both listeners, and
 * ExtraKeyAssignListener reads the chosen key code from its b field.
 */
package app.kiosk;

import android.content.DialogInterface;
import android.view.View;

import app.connection.internal.ConnectionServiceHolder;

import java.util.List;

import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.KioskActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final h.h_2 dialogHolder;
    public final b1.m_2 pttState;
    public final KioskActivity activity;
    public final List keyList;

    public DialogShowListener(b1.m_2 pttState, h.h_2 dialogHolder,
            List keyList, KioskActivity activity) {
        this.dialogHolder = dialogHolder;
        this.pttState = pttState;
        this.activity = activity;
        this.keyList = keyList;
    }

    @Override
    public final void onShow(DialogInterface it) {
        h.h_2 dialogHolder = this.dialogHolder;
        b1.m_2 pttState = this.pttState;
        KioskActivity activity = this.activity;
        List keyList = this.keyList;
        View saveButton = dialogHolder.f.i;
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new ExtraKeyAssignListener(pttState, activity, dialogHolder));
        ConnectionService svc = ConnectionServiceHolder.instance();
        if (svc != null) {
            // Without a running service no key capture is started, though the button is still
            // wired.
            svc.tangkapTombol(new CaptureKeyListener(pttState, dialogHolder, keyList, activity));
        }
    }
}
