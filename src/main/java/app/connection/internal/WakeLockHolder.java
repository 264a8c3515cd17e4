package app.connection.internal;

import android.net.wifi.WifiManager;
import android.os.PowerManager;

import java.util.ArrayList;

import app.logging.FileLogger;
import kotlin.ResultKt;

public final class WakeLockHolder {
    public final PowerManager.WakeLock wakeLock;
    public final ArrayList wifiLocks;

    public WakeLockHolder(PowerManager.WakeLock wakeLock, ArrayList wifiLocks) {
        this.wakeLock = wakeLock;
        this.wifiLocks = wifiLocks;
    }

    /**
     * The wake lock is taken first, then each Wi-Fi lock on its own; a failing lock goes to
     * ResultKt.createFailure and the rest are still acquired.
     */
    public final void acquire() {
        wakeLock.acquire();

        for (final Object obj : wifiLocks) {
            WifiManager.WifiLock lock = (WifiManager.WifiLock) obj;

            try {
                lock.acquire();
            } catch (Throwable throwable) {
                ResultKt.createFailure(throwable);
            }
        }

        // The count is the list size, not how many locks succeeded.
        FileLogger.info("PenjagaTerjaga",
                "Wi-Fi ditahan tidak hemat daya (" + wifiLocks.size() + " kunci).");
    }
}
