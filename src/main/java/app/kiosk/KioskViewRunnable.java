/*
 * Replaces the splash view with the main view of a KioskActivity, in steps chained through an
 * animation end action. Code 0 shows the main view at once and, when animation is enabled, fades
 * the splash out over 320 ms with a code 1 runnable queued to finish the hide.
 */
package app.kiosk;

import pro.peldefen.kalselptt.ui.KioskActivity;

/**
 * 0: tampilkan layar utama dan sembunyikan layar pembuka (memudar bila animasi aktif);
 * lainnya: rampungkan pemudaran layar pembuka.
 */
public final class KioskViewRunnable implements Runnable {
    public final int action;
    public final KioskActivity activity;

    public KioskViewRunnable(KioskActivity kioskActivity, int i) {
        this.action = i;
        this.activity = kioskActivity;
    }

    @Override
    public final void run() {
        KioskActivity kioskActivity = this.activity;
        switch (this.action) {
            case 0:
                // Once the activity is finishing or destroyed, neither view is touched and no
                // animation starts.
                if (!kioskActivity.isFinishing() && !kioskActivity.isDestroyed()) {
                    if (!kioskActivity.isAnimationEnabled()) {
                        kioskActivity.binding.splashView.setVisibility(8);
                        kioskActivity.binding.mainView.setVisibility(0);
                        return;
                    }
                    kioskActivity.binding.mainView.setVisibility(0);
                    kioskActivity.binding.splashView.animate().alpha(0.0f).setDuration(320L).withEndAction(new KioskViewRunnable(kioskActivity, 1)).start();
                }
                return;
            default:
                kioskActivity.binding.splashView.setVisibility(8);
                // Alpha is put back to 1 after hiding, so the splash is fully opaque if it is
                // shown again.
                kioskActivity.binding.splashView.setAlpha(1.0f);
                return;
        }
    }
}
