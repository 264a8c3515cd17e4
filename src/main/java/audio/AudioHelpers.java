package audio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.material.color.MaterialColors;

import pro.peldefen.kalselptt.boot.WatchdogReceiver;
import pro.peldefen.kalselptt.kiosk.AdminPerangkat;

/**
 * One merged class: the base of the connection state machine's effects (Connect, Disconnect, None, ScheduleRetry,
 * ...), and the host of the app's audio, alarm and device-admin static helpers.
 */
public class AudioHelpers {
    /** How often the watchdog alarm checks that the connection service runs. */
    public static final long WATCHDOG_INTERVAL_MS = 15 * 60 * 1000L;

    protected AudioHelpers() {
    }

    /** A repeating alarm that sends WATCHDOG_CHECK to the WatchdogReceiver; the same alarm is replaced, not added. */
    public static void scheduleWatchdog(Context context) {
        Intent intent = new Intent(context, WatchdogReceiver.class).setAction("pro.peldefen.kalselptt.action.WATCHDOG_CHECK");
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + WATCHDOG_INTERVAL_MS, WATCHDOG_INTERVAL_MS, pending);
    }

    /** The device-admin component of this app. */
    public static ComponentName adminComponent(Context context) {
        return new ComponentName(context, AdminPerangkat.class);
    }

    /** A colour theme attribute, or defaultValue when the theme lacks it (MaterialColors.getColor). */
    public static int resolveColorAttr(Context context, int attr, int defaultValue) {
        return MaterialColors.getColor(context, attr, defaultValue);
    }
}
