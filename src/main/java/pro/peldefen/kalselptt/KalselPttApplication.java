/*
 * Sets up logging, the night-mode theme and provisioning when the process starts, then starts the
 * connection service and schedules the watchdog. A default log level applies first and is replaced
 * only when a ready provisioning config is loaded.
 */
package pro.peldefen.kalselptt;

import app.connection.internal.ConnectionServiceHolder;
import app.link.ProtocolException;
import app.logging.FileLogger;
import app.provisioning.ProvisioningConfig;
import app.provisioning.ProvisioningManager;
import app.provisioning.ReadyState;

import audio.AudioHelpers;

import kotlin.Result.Failure;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.ResultKt;

import android.app.Application;

public final class KalselPttApplication extends Application {

    public ProvisioningManager provisioning;

    @Override public void onCreate() {
        super.onCreate();
        FileLogger.minLevel = 4;
        var logDir = new java.io.File(getFilesDir(), "logs");
        //noinspection ResultOfMethodCallIgnored
        logDir.mkdirs();
        FileLogger.logDir = logDir;
        FileLogger.info("App", "KALSEL-PTT 3.2.4 (release) start.");

        Object terang;
        // Any failure reading the preference is caught and treated as false below.
        try {
            terang = getApplicationContext()
                    .getSharedPreferences("tampilan", MODE_PRIVATE)
                    .getBoolean("terang", false);
        } catch (Throwable e) {
            terang = ResultKt.createFailure(e);
        }
        // A stored true turns night mode off; false or a failed read turns it on.
        AppCompatDelegate.setDefaultNightMode(((Boolean) (terang instanceof Failure ? Boolean.FALSE : terang)).booleanValue() ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);

        provisioning = new ProvisioningManager(this);
        provisioning.loadFromInbox();
        if (provisioning.current() instanceof ReadyState ready) {
            ProvisioningConfig config = ready.config;
            // Maps the config level's ordinal to a threshold in reverse: ordinal 0 gives 6 and
            // ordinal 4 gives 2, so ordinal 2 keeps the default 4; any other ordinal throws
            // ProtocolException.
            FileLogger.minLevel = switch (config.diagnostics.logLevel.ordinal()) {
                case 0 -> 6;
                case 1 -> 5;
                case 2 -> 4;
                case 3 -> 3;
                case 4 -> 2;
                default -> throw new ProtocolException();
            };
            var diagDir = new java.io.File(getFilesDir(), "logs");
            //noinspection ResultOfMethodCallIgnored
            diagDir.mkdirs();
            FileLogger.logDir = diagDir;
            FileLogger.info("App", "Konfigurasi aktif: " + config.summary());
        }
        // Runs whether or not provisioning reached the ready state.
        ConnectionServiceHolder.start(this, null);
        AudioHelpers.scheduleWatchdog(this);
    }
}
