/*
 * Starts the connection service and schedules the watchdog after device boot or an app update,
 * unless a ready provisioning config turns auto-start off.
 */
package pro.peldefen.kalselptt.boot;

import app.connection.internal.ConnectionServiceHolder;
import app.logging.FileLogger;
import app.provisioning.ProvisioningManager;
import app.provisioning.ReadyState;

import audio.AudioHelpers;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Set;

public final class BootReceiver extends BroadcastReceiver {
    @Deprecated
    public static final String TAG = "Boot";

    private static final Set<String> HANDLED_ACTIONS = SetsKt.setOf(new String[]{
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            "android.intent.action.QUICKBOOT_POWERON"
    });

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other broadcasts are ignored.
        if ( !CollectionsKt.contains(HANDLED_ACTIONS, action)) return;

        FileLogger.info("Boot", "Boot receiver menerima: " + action);

        Context app = context.getApplicationContext();
        ProvisioningManager manager = new ProvisioningManager(app);

        // Any state other than ReadyState counts as not provisioned.
        ReadyState ready = manager.current() instanceof ReadyState r ? r : null;

        // Only an explicit false in a ready config blocks the start; without a ready config the
        // service still starts.
        if (ready != null && !ready.config.behavior.autoStartOnBoot) {
            FileLogger.info("Boot", "auto_start_on_boot=false \u2014 service tidak dinyalakan.");
            return;
        }

        ConnectionServiceHolder.start(context, null);
        AudioHelpers.scheduleWatchdog(context);
    }
}
