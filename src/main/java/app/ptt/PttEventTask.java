/*
 * Turns a pressed flag into a PttEvent.Down or PttEvent.Up with source "earpiece-bt" and passes it
 * to PttController.onPttEvent. The elapsedRealtime timestamp is taken when the task runs, not when
 * it is created.
 */
package app.ptt;

import android.os.SystemClock;

import pro.peldefen.pttbridge.PttEvent;

public final class PttEventTask implements Runnable {
    public final PttController controller;
    public final boolean pressed;

    public PttEventTask(PttController pttController, boolean pressed) {
        this.controller = pttController;
        this.pressed = pressed;
    }

    @Override
    public final void run() {
        PttController pttController = this.controller;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        pttController.onPttEvent(this.pressed ? new PttEvent.Down(elapsedRealtime, "earpiece-bt") : new PttEvent.Up(elapsedRealtime, "earpiece-bt"));
    }
}
