/*
 * Makes a view act as a hold-to-talk button. Pressing down marks the view pressed and tells the
 * service's PTT controller that the screen button is held, and lifting or cancelling releases
 * both.
 */
package app.kiosk;

import android.view.MotionEvent;
import android.view.View;

import app.connection.internal.ConnectionServiceHolder;
import app.ptt.PttController;

import pro.peldefen.kalselptt.connection.ConnectionService;

public final class PttTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int aksi = event.getActionMasked();
        if (aksi == 0) {
            v.setPressed(true);
            ConnectionService svc = ConnectionServiceHolder.instance();
            if (svc != null) {
                PttController ptt = svc.pttControllerOrNull();
                if (ptt != null) {
                    ptt.setScreenPressed(true);
                }
            }
            // Returning true for the down event is what lets the view receive the later up or
            // cancel events.
            return true;
        }
        if (aksi != 1 && aksi != 3) {
            return false;
        }
        v.setPressed(false);
        ConnectionService svc2 = ConnectionServiceHolder.instance();
        if (svc2 != null) {
            PttController ptt2 = svc2.pttControllerOrNull();
            if (ptt2 != null) {
                ptt2.setScreenPressed(false);
            }
        }
        // performClick keeps click handling and accessibility working on release, including after
        // a cancel.
        v.performClick();
        return true;
    }
}
