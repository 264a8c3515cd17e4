/*
 * Drives the app's start paths under Robolectric with the real KalselPttApplication. onCreate
 * imports a provisioning JSON left in the external files directory and starts ConnectionService
 * and a watchdog alarm; BootReceiver starts the service on boot completion unless the stored
 * config turns that off; WatchdogReceiver starts it when no instance exists. Each test writes its
 * input first, then triggers the component, then reads what the ShadowApplication and the
 * AlarmManager shadow recorded.
 */
package pro.peldefen.kalselptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.provisioning.InvalidState;
import app.provisioning.ProvisioningManager;
import app.provisioning.ReadyState;
import pro.peldefen.kalselptt.boot.BootReceiver;
import pro.peldefen.kalselptt.boot.WatchdogReceiver;
import pro.peldefen.kalselptt.connection.ConnectionService;

/** The app's start through its Application, the boot start and the watchdog. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The valid provisioning document; the tests derive variants by plain string replacement, so
     * its exact text matters.
     */
    static final String VALID = "{\"schema_version\":1,\"server\":{\"host\":\"127.0.0.1\",\"port\":64738},"
            + "\"identity\":{\"username_template\":\"U-{DEVICE_SERIAL}\",\"auth_mode\":\"none\"},"
            + "\"channel\":{\"auto_join_path\":\"Root/A\"}}";

    private KalselPttApplication app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        host.AndroidKeyStoreStandIn.install();
        app = (KalselPttApplication) RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Clearing started services leaves only intents from the test's own calls for
        // getNextStartedService to return.
        shadowApp.clearStartedServices();
    }

    private File inbox(String json) throws Exception {
        // The inbox is provisioning.json in the external files directory, which onCreate reads.
        File inbox = new File(app.getExternalFilesDir(null), "provisioning.json");
        Files.write(inbox.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return inbox;
    }

    private static boolean startsService(Intent intent) {
        // Matches by component class name; getComponent() is called without a check, so intents
        // reaching here must be explicit.
        return intent != null && ConnectionService.class.getName().equals(intent.getComponent().getClassName());
    }

    @Test
    public void startImportsTheInboxFileStartsTheServiceAndTheWatchdog() throws Exception {
        File inbox = inbox(VALID);

        app.onCreate();

        // After the import the inbox file is gone and a non-empty provisioning.enc exists in
        // internal files.
        assertFalse(inbox.exists());
        assertTrue(new File(app.getFilesDir(), "provisioning.enc").length() > 0);
        // A fresh ProvisioningManager must see ReadyState, which shows the import was stored and
        // not only held in memory.
        assertTrue(new ProvisioningManager(app).current() instanceof ReadyState);
        assertTrue(startsService(shadowApp.getNextStartedService()));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The watchdog alarm is recognised by the action of the intent saved in its PendingIntent.
        assertEquals("pro.peldefen.kalselptt.action.WATCHDOG_CHECK",
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getAction());
    }

    @Test
    public void anInvalidInboxFileLeavesInvalidStateWithItsErrors() throws Exception {
        // Only the auto-join path value changes, and the assertion below expects exactly one
        // validation error from it.
        inbox(VALID.replace("Root/A", "Lain/A"));

        app.onCreate();

        assertTrue(app.provisioning.current() instanceof InvalidState);
        assertEquals(1, ((InvalidState) app.provisioning.current()).errors.size());
        // Even with invalid provisioning, onCreate still starts the connection service.
        assertTrue(startsService(shadowApp.getNextStartedService()));
    }

    @Test
    public void bootStartsTheServiceUnlessTheConfigSaysNo() {
        BootReceiver boot = new BootReceiver();
        // An unrelated action starts nothing.
        boot.onReceive(app, new Intent("android.intent.action.SOME_OTHER"));
        assertNull(shadowApp.getNextStartedService());

        boot.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(startsService(shadowApp.getNextStartedService()));

        // The replacement hits only the final closing braces, adding a behavior section with
        // auto_start_on_boot false before the end of the document.
        new ProvisioningManager(app).applyRaw(
                VALID.replace("}}", "},\"behavior\":{\"auto_start_on_boot\":false}}"), "uji");
        boot.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void watchdogRestartsAMissingService() {
        // Precondition: no ConnectionService instance is running, so the watchdog sees a missing
        // service.
        assertNull(ConnectionService.instance());

        new WatchdogReceiver().onReceive(app, new Intent("pro.peldefen.kalselptt.action.WATCHDOG_CHECK"));

        assertNotNull(shadowApp.getNextStartedService());
    }
}
