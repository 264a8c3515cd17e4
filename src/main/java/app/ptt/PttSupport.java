package app.ptt;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

/**
 * The extra PTT key of the connection service: its key code in the private prefs
 * "tombol_ptt_tambahan" under "keycode" (the kiosk writes the same place while no service runs).
 */
public final class PttSupport {
    public final SharedPreferences prefs;

    public PttSupport(Context context) {
        this.prefs = context.getSharedPreferences("tombol_ptt_tambahan", 0);
    }

    /** The stored key code, KEYCODE_UNKNOWN when none is set. */
    public final int extraKeyCode() {
        return prefs.getInt("keycode", KeyEvent.KEYCODE_UNKNOWN);
    }

    public final void saveExtraKeyCode(int keyCode) {
        prefs.edit().putInt("keycode", keyCode).apply();
    }

    public final void clearExtraKeyCode() {
        prefs.edit().remove("keycode").apply();
    }
}
