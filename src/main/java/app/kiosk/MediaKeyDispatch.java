/*
 * A Runnable that CaptureKeyListener posts to the UI thread. run checks that its five values are
 * non-null, then passes them to KioskActivity.captureKey together with the event and its key code.
 */
package app.kiosk;

import android.view.KeyEvent;

import java.util.List;

import pro.peldefen.kalselptt.ui.KioskActivity;

import kotlin.jvm.internal.Intrinsics;

// Meneruskan key-event media ke penangkap tombol KioskActivity.
public final class MediaKeyDispatch implements Runnable {
    public final KeyEvent event;
    public final List defaults;
    public final b1.m_2 caught;
    public final h.h_2 dialog;
    public final KioskActivity activity;

    public MediaKeyDispatch(KeyEvent event, List bawaan, b1.m_2 tertangkap, h.h_2 dialog, KioskActivity activity) {
        this.event = event;
        this.defaults = bawaan;
        this.caught = tertangkap;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void run() {
        KeyEvent e = this.event;
        List bawaan = this.defaults;
        b1.m_2 tertangkap = this.caught;
        h.h_2 dialog = this.dialog;
        KioskActivity owner = this.activity;
        Intrinsics.checkNotNullParameter(e, "$e");
        Intrinsics.checkNotNullParameter(bawaan, "$bawaan");
        Intrinsics.checkNotNullParameter(tertangkap, "$tertangkap");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The source label is always "media", whatever the key. The key code is read from the
        // event here, so captureKey receives both the code and the original event.
        KioskActivity.captureKey(bawaan, tertangkap, dialog, owner, e.getKeyCode(), e, "media");
    }
}
