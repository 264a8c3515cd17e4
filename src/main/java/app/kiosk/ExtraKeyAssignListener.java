/*
 * On a button click, stores the key code held in pttState.b as an extra PTT key. It then confirms
 * with a toast naming the key, dismisses the dialog and redraws the settings.
 */
package app.kiosk;

import android.view.View;
import android.widget.Toast;

import app.connection.internal.ConnectionServiceHolder;
import app.ptt.MediaKeys;

import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.ui.KioskActivity;

public final class ExtraKeyAssignListener implements View.OnClickListener {

    public final b1.m_2 pttState;
    public final KioskActivity activity;
    public final h.h_2 dialog;


    public ExtraKeyAssignListener(b1.m_2 pttState, KioskActivity activity, h.h_2 dialog) {
        this.pttState = pttState;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        b1.m_2 pttState = this.pttState;
        KioskActivity activity = this.activity;
        h.h_2 dialog = this.dialog;
        int keyCode = pttState.b;
        // A code of 0 is ignored, so nothing is saved, no toast appears and the dialog stays open.
        if (keyCode == 0) {
            return;
        }
        ConnectionService svc = ConnectionServiceHolder.instance();
        if (svc != null) {
            int keyCode2 = pttState.b;
            svc.pasangTombolTambahan(keyCode2);
        }
        if (svc == null) {
            // With no running service, the code is written to the "tombol_ptt_tambahan"
            // preferences under "keycode" instead. apply() commits in the background, so the toast
            // and dismissal do not wait for the write.
            activity.getApplicationContext().getSharedPreferences("tombol_ptt_tambahan", 0).
            edit().putInt("keycode", pttState.b).apply();
        }
        Toast.makeText(activity, activity.getString(R.string.tombol_ptt_tambahan_terpasang,
            MediaKeys.keyCodeName(pttState.b)), 0).show();
        dialog.dismiss();
        activity.renderSettings();
    }
}
