package app.kiosk;

import android.view.View;

import app.connection.internal.ConnectionServiceHolder;
import pro.peldefen.kalselptt.connection.ConnectionService;

/** Mengakhiri mode pribadi di layanan koneksi, bila layanannya sedang berjalan. */
public final class DisconnectClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Null means the service is not running, and then the click does nothing.
        ConnectionService service = ConnectionServiceHolder.instance();
        if (service != null) {
            service.akhiriPribadi();
        }
    }
}
