/*
 * Runs the whole app once in the JVM and prints what its screen shows, asserting nothing. It
 * starts a MurmurServer, writes provisioning to the inbox, runs Application.onCreate, then drives
 * the service start that onCreate recorded and the launcher activity through Robolectric
 * controllers. The activity the launcher starts is built, the main looper is advanced for a few
 * seconds, and the visible texts of its view tree are printed. The system properties provisioning,
 * model and screen choose the input file, the Build model and the screen, and the server is
 * stopped in finally.
 */
package pro.peldefen.kalselptt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;

import app.link.MurmurServer;
import pro.peldefen.kalselptt.connection.ConnectionService;

/**
 * The start command (see README): the app in its host. Debian's murmurd runs on 127.0.0.1; the provisioning file
 * (-Dprovisioning=FILE, else a plain one pointing at that server) goes to the app's inbox; the Application starts as on
 * a device (inbox import, connection service, watchdog); the launcher found through the manifest opens the screen
 * for the device model (-Dmodel=telox, pnc580, ..., else the kiosk; -Dscreen=MasukActivity opens that screen instead);
 * then the visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        host.AndroidKeyStoreStandIn.install();
        host.OpusCodecStandIn.install();
        MurmurServer server = MurmurServer.start(0);
        try {
            KalselPttApplication app = (KalselPttApplication) RuntimeEnvironment.getApplication();
            // Granted up front so checks for recording audio and posting notifications report them
            // as granted.
            shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS");
            String file = System.getProperty("provisioning", "");
            // Without -Dprovisioning the JSON is built here: schema 1, the local server's port and
            // certificate PEM as the CA, no authentication and auto-join of Root. With it, the
            // named file is used as is.
            String json = file.isEmpty() ? new JSONObject()
                    .put("schema_version", 1)
                    .put("server", new JSONObject().put("host", "127.0.0.1").put("port", server.port())
                            .put("ca_certificate_pem", Files.readString(server.certificate().toPath())))
                    .put("identity", new JSONObject().put("username_template", "U-{DEVICE_SERIAL}").put("auth_mode", "none"))
                    .put("channel", new JSONObject().put("auto_join_path", "Root")).toString()
                    : Files.readString(new File(file).toPath());
            Files.write(new File(app.getExternalFilesDir(null), "provisioning.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
            // Set before onCreate and before the launcher runs, so both see the chosen model; the
            // default is robolectric.
            ShadowBuild.setModel(System.getProperty("model", "robolectric"));

            app.onCreate();
            // onCreate only records the service start; the service is created and given start
            // command 1 here, with that same intent.
            Intent serviceStart = shadowOf(app).getNextStartedService();
            ServiceController<ConnectionService> service =
                    Robolectric.buildService(ConnectionService.class, serviceStart).create().startCommand(0, 1);
            // The launcher class comes from the manifest's launch intent; setup() takes it through
            // create, start and resume, and it is expected to start the screen activity.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Robolectric.buildActivity(launcherClass(launch), launch).setup();
            Intent screenIntent = shadowOf(app).getNextStartedActivity();
            // -Dscreen replaces the launcher's choice with a class in the ui package named by the
            // property.
            if (!System.getProperty("screen", "").isEmpty()) {
                // a screen the launcher does not route to (e.g. MasukActivity), opened by the host itself
                screenIntent = new Intent(app, Class.forName("pro.peldefen.kalselptt.ui." + System.getProperty("screen")));
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(screenIntent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, screenIntent).setup().get();
            // About four seconds in all: each of the 40 rounds sleeps 100 ms of real time for
            // background threads and then runs 100 ms of main-looper time for posted work.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            System.out.println("== " + screen.getSimpleName() + " (model " + System.getProperty("model", "robolectric") + ")");
            print(activity.getWindow().getDecorView());
            // The service is destroyed before the finally block stops the server.
            service.destroy();
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent launch) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    }

    /**
     * Depth-first walk printing every shown TextView with non-empty text; a view that is not shown
     * ends the walk for its whole subtree, since isShown also covers its ancestors.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
