package app.connection.internal;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import app.logging.FileLogger;
import pro.peldefen.kalselptt.connection.ConnectionService;

/** Starts the connection service, sends it intent actions, and gives the running instance (null when none runs). */
public final class ConnectionServiceHolder {
    private ConnectionServiceHolder() {
    }

    public static ConnectionService instance() {
        return ConnectionService.instance();
    }

    /** Starts the foreground service, with action when it is not null; a start the system refuses is logged. */
    public static void start(Context context, String action) {
        Intent intent = new Intent(context, ConnectionService.class);
        if (action != null) {
            intent.setAction(action);
        }
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (RuntimeException e) {
            FileLogger.warn("Service", "Service tidak bisa dinyalakan: " + e);
        }
    }

    public static void sendAction(Context context, String action) {
        start(context, action);
    }
}
