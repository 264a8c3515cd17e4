/*
 * Forwards every key event from a dialog to the static KioskActivity.captureKey. It passes along
 * the list, holder and dialog captured at construction, plus the key code, the event and the
 * source label "jendela".
 */
package app.kiosk;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.List;

import h.h_2;
import b1.m_2;

import pro.peldefen.kalselptt.ui.KioskActivity;

/** Meneruskan tombol yang ditekan di jendela percakapan ke {@link KioskActivity#captureKey}. */
public final class CaptureDialogKeyListener implements DialogInterface.OnKeyListener {
    public final List extras;
    public final m_2 caught;
    public final h_2 dialog;
    public final KioskActivity activity;

    public CaptureDialogKeyListener(m_2 caught, h_2 dialog, List extras, KioskActivity kioskActivity) {
        this.extras = extras;
        this.caught = caught;
        this.dialog = dialog;
        this.activity = kioskActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // The returned boolean comes straight from captureKey and tells the dialog whether the key
        // was consumed.
        return KioskActivity.captureKey(this.extras, this.caught, this.dialog, this.activity, i, keyEvent, "jendela");
    }
}
