/*
 * Blinks one view without end: each run starts a 700 ms alpha animation whose end action is a new
 * FadeRunnable of the opposite phase.
 */
package app.kiosk;

import android.view.View;

import pro.peldefen.kalselptt.ui.KioskActivity;

/** Animasi kedip: memudar ke 0.35 lalu kembali ke 1, bergantian tanpa henti. */
public final class FadeRunnable implements Runnable {
    /**
     * The phase is set by constructor argument order: (view, activity) gives 1, a fade back to
     * full; (activity, view) gives 0, a fade down to 0.35.
     */
    public final int action;
    public final View view;
    public final KioskActivity activity;

    public FadeRunnable(View view, KioskActivity kioskActivity) {
        this.action = 1;
        this.view = view;
        this.activity = kioskActivity;
    }

    @Override
    public final void run() {
        KioskActivity kioskActivity = this.activity;
        View view = this.view;
        // Example: an instance built as (activity, view) fades to 0.35, then its (view, activity)
        // successor fades to 1 and schedules phase 0 again.
        switch (this.action) {
            case 0:
                view.animate().alpha(0.35f).setDuration(700L).withEndAction(new FadeRunnable(view, kioskActivity)).start();
                return;
            default:
                view.animate().alpha(1.0f).setDuration(700L).withEndAction(new FadeRunnable(kioskActivity, view)).start();
                return;
        }
    }

    public FadeRunnable(KioskActivity kioskActivity, View view) {
        this.action = 0;
        this.activity = kioskActivity;
        this.view = view;
    }
}
