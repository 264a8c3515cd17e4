/*
 * Works as a one-argument function: it takes a KeyEvent and, rather than handling it on the
 * calling thread, posts a MediaKeyDispatch to the activity's UI thread. That dispatch carries the
 * event, the stored list, caught, dialog and activity.
 */
package app.kiosk;

import android.view.KeyEvent;

import java.util.List;

import pro.peldefen.kalselptt.ui.KioskActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

// Menerima key-event dan menjalankan penanganannya di thread UI.
public final class CaptureKeyListener extends b1.k_2 implements a1.l_2 {
    public final KioskActivity activity;
    public final List defaults;
    public final b1.m_2 caught;
    public final h.h_2 dialog;

    public CaptureKeyListener(b1.m_2 tertangkap, h.h_2 dialog, List bawaan, KioskActivity activity) {
        super(1);
        this.activity = activity;
        this.defaults = bawaan;
        this.caught = tertangkap;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyEvent e = (KeyEvent) obj;
        Intrinsics.checkNotNullParameter(e, "e");
        // Activity.runOnUiThread runs the dispatch at once if the caller is already on the UI
        // thread; otherwise the dispatch is queued, and invoke returns before the key is handled.
        this.activity.runOnUiThread(new MediaKeyDispatch(e, this.defaults, this.caught, this.dialog, this.activity));
        return Unit.INSTANCE;
    }
}
