/*
 * Reacts only to its own action, checking whether the connection service instance exists and
 * starting the service when it does not.
 */
package pro.peldefen.kalselptt.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.connection.internal.ConnectionServiceHolder;
import app.logging.FileLogger;

import kotlin.jvm.internal.Intrinsics;

public final class WatchdogReceiver extends BroadcastReceiver {
    @Deprecated
    public static final String TAG = "Watchdog";

    @Override public void onReceive(Context context, Intent intent) {
        if ( ! Intrinsics.areEqual(intent.getAction(), "pro.peldefen.kalselptt.action.WATCHDOG_CHECK")) return;
        // A null holder instance is taken to mean the service is not running.
        if (ConnectionServiceHolder.instance() != null) {
            FileLogger.debug("Watchdog", "Watchdog: service sehat.");
        } else {
            FileLogger.warn("Watchdog", "Watchdog: service TIDAK hidup \u2014 menyalakan ulang.");
            ConnectionServiceHolder.start(context, null);
        }
    }
}
