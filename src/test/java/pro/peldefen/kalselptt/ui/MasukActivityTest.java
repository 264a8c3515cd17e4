/*
 * Checks MasukActivity's login against a separate dashboard process that is started once for the
 * class on a free loopback port and fed a one-account JSON file. The process must print its
 * address as its first output line. A daemon thread then copies every later output line into
 * requests, so a test can tell whether anything reached the process. Before each test, setUp
 * writes that address into the activity's preferences, fixes android_id and clears the static
 * status message, so each test starts from the same state. Login results arrive on the main
 * thread, so waitFor keeps draining the main looper until a condition holds.
 */
package pro.peldefen.kalselptt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.provisioning.AccountProfile;
import app.provisioning.EncryptedSessionStore;
import app.provisioning.ProvisioningManager;
import app.provisioning.ReadyState;
import pro.peldefen.kalselptt.R;

/** Login against the dashboard stand-in (stubs/dashboard), started on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MasukActivityTest {
    /**
     * One account "Pos-3" with password "rahasia"; its username template uses {DEVICE_SERIAL},
     * which the good-login test expects to become "U-A1B2C3" from the android_id "a1b2c3" set in
     * setUp.
     */
    private static final String DATA = "{\"akun\":[{\"nama\":\"Pos-3\",\"sandi\":\"rahasia\",\"konfigurasi\":"
            + "{\"schema_version\":1,\"server\":{\"host\":\"127.0.0.1\",\"port\":64738},"
            + "\"identity\":{\"username_template\":\"U-{DEVICE_SERIAL}\",\"auth_mode\":\"none\"},"
            + "\"channel\":{\"auto_join_path\":\"Root/A\"}}}]}";

    private static Process dashboard;
    private static String address;
    /**
     * The drain thread appends while test threads read size(), so a copy-on-write list lets both
     * sides run without locking.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    private Context context;

    @BeforeClass
    public static void startDashboard() throws Exception {
        File data = File.createTempFile("dashboard", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        // The process is run as a single source file on the test's own JVM, with port argument "0"
        // and the data file path; merging stderr into stdout lets the drain thread consume both
        // streams.
        dashboard = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/dashboard/Dashboard.java", "0", data.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(dashboard.getInputStream(), StandardCharsets.UTF_8));
        // readLine blocks until the process prints its first line, or returns null if it exits
        // first, which fails the class setup.
        String first = out.readLine();
        if (first == null || !first.startsWith("Dashboard http://127.0.0.1:")) {
            fail("dashboard stand-in did not start: " + first);
        }
        address = first.substring("Dashboard ".length());
        Thread drain = new Thread(() -> {
            try {
                // Every line after the first is kept; blankUsernameSendsNothing compares the count
                // before and after a click.
                for (String line; (line = out.readLine()) != null; ) {
                    requests.add(line);
                }
            } catch (Exception ignored) {
                // the stand-in was stopped
            }
        });
        // As a daemon the drain thread cannot keep the JVM alive once the tests end.
        drain.setDaemon(true);
        drain.start();
    }

    @AfterClass
    public static void stopDashboard() throws Exception {
        dashboard.destroy();
        // If the process has not exited 10 s after destroy(), it is killed forcibly.
        if (!dashboard.waitFor(10, TimeUnit.SECONDS)) {
            dashboard.destroyForcibly();
        }
    }

    @Before
    public void setUp() {
        host.AndroidKeyStoreStandIn.install();
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), "android_id", "a1b2c3");
        // commit() writes synchronously, so the activity built next already reads this address.
        context.getSharedPreferences(MasukActivity.PREFS_DASHBOARD, Context.MODE_PRIVATE).edit()
                .putString(MasukActivity.KEY_DASHBOARD_ADDRESS, address).commit();
        // The field is static; clearing it keeps a message left by an earlier test from satisfying
        // the wrong-password assertion.
        MasukActivity.lastStatusMessage = null;
    }

    @Test
    public void goodAccountStoresTheSessionAndAppliesTheConfiguration() {
        MasukActivity activity = Robolectric.buildActivity(MasukActivity.class).setup().get();
        // Surrounding spaces and capitals are given on purpose: the stored session name is
        // expected as "pos-3", so the input is trimmed and lowercased.
        activity.viewBinding.usernameInput.setText(" Pos-3 ");
        activity.viewBinding.passwordInput.setText("rahasia");

        activity.viewBinding.loginButton.performClick();
        // The activity finishing is the sign of a successful login.
        waitFor(activity::isFinishing);

        AccountProfile session = new EncryptedSessionStore(context, 1).loadSession();
        assertEquals("pos-3", session.name);
        assertEquals(address, session.address);
        assertTrue(session.token.matches("[0-9a-f]{32}"));
        ReadyState state = (ReadyState) new ProvisioningManager(context).current();
        assertEquals("U-A1B2C3", state.resolvedUsername);
        // After success the password field is expected to be empty.
        assertEquals("", activity.viewBinding.passwordInput.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheRejectionAndStoresNothing() {
        MasukActivity activity = Robolectric.buildActivity(MasukActivity.class).setup().get();
        activity.viewBinding.usernameInput.setText("Pos-3");
        activity.viewBinding.passwordInput.setText("salah");

        // The keyboard's done action must submit the form just as the button does.
        activity.viewBinding.passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The submitting flag drops back to false once the rejection has been handled.
        waitFor(() -> !activity.submitting);

        assertEquals("Nama pengguna atau sandi tidak cocok.", activity.viewBinding.statusText.getText().toString());
        assertEquals("Nama pengguna atau sandi tidak cocok.", MasukActivity.lastStatusMessage);
        assertFalse(new EncryptedSessionStore(context, 1).hasSession());
        assertTrue(activity.viewBinding.loginButton.isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void blankUsernameSendsNothing() throws Exception {
        MasukActivity activity = Robolectric.buildActivity(MasukActivity.class).setup().get();
        activity.viewBinding.usernameInput.setText("   ");
        activity.viewBinding.passwordInput.setText("rahasia");
        int before = requests.size();

        activity.viewBinding.loginButton.performClick();
        // The pause gives any request time to reach the process and show up in requests; idle()
        // then runs whatever was posted to the main thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, requests.size());
        assertFalse(activity.submitting);
        assertEquals(context.getString(R.string.masuk_isian_kosong), activity.viewBinding.statusText.getText().toString());
        assertFalse(new EncryptedSessionStore(context, 1).hasSession());
    }

    private static void waitFor(BooleanSupplier done) {
        // The deadline is 20 s; each round drains the main looper and then sleeps 20 ms so
        // background work can progress.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
