/*
 * When the dialog is dismissed, passes null to the running service's tangkapTombol, the same call
 * DialogShowListener uses to install a CaptureKeyListener; with no service it does nothing.
 */
package app.kiosk;

import android.content.DialogInterface;

import app.connection.internal.ConnectionServiceHolder;

import pro.peldefen.kalselptt.connection.ConnectionService;

public final class ButtonCaptureResetListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface it) {
        ConnectionService svc = ConnectionServiceHolder.instance();
        if (svc != null) {
            svc.tangkapTombol(null);
        }
    }
}
