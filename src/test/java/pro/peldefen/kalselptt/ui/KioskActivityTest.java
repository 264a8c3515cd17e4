/*
 * Drives the kiosk activity and its connection service under Robolectric against a real local
 * server and, for renames, a separate dashboard process started from the test JVM. A shared
 * server, an admin client and two channels are set up once per class; each test writes its own
 * provisioning JSON, builds the activity (and sometimes the service) and then checks views, toasts
 * and dialogs. Work posted to the main looper only runs when the test idles it, so `idle`,
 * `idleFor` and `await` are what move the UI forward. `waitReal` only polls and sleeps, for state
 * that other threads update.
 */
package pro.peldefen.kalselptt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.UserManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.connection.internal.SendFrameReference;
import app.kiosk2.KioskPolicy;
import app.link.ConnectionParams;
import app.link.ContentHolder;
import app.link.DirectoryChangedEvent;
import app.link.DirectoryState;
import app.link.DispatchRunnable;
import app.link.LinkClient;
import app.link.MurmurServer;
import app.link.NodeInfo;
import app.provisioning.AccountProfile;
import app.provisioning.DeviceAddress;
import app.provisioning.EncryptedSessionStore;
import app.provisioning.ProvisioningManager;
import app.provisioning.ReadyState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.connection.ConnectionService;
import pro.peldefen.kalselptt.kiosk.AdminPerangkat;

/**
 * The kiosk screen under Robolectric: opened from the launcher, following a connection service that talks to Debian's
 * murmurd (app.link.MurmurServer), and its technician menu (PIN, key capture, kiosk maintenance on a Device Owner as
 * Robolectric's DevicePolicyManager shadow plays it). The provisioning file reaches the app through its inbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KioskActivityTest {
    /**
     * Plain PIN typed into the technician dialog; provisioning stores only its SHA-256 hex, built
     * by `sha256`.
     */
    private static final String PIN = "2468";

    /**
     * Class-wide fixtures: one server and one SuperUser client serve every test, so anything a
     * test changes on the server stays for later tests.
     */
    private static MurmurServer server;
    private static LinkClient admin;
    /**
     * Written from the admin client's callback and read by the test thread in `waitReal` probes,
     * hence `volatile`.
     */
    private static volatile DirectoryState adminView;
    /**
     * Server certificate in PEM text, copied into every provisioning file as `ca_certificate_pem`.
     */
    private static String pem;

    /**
     * Set per test and torn down in `tearDown`; a test that never builds one leaves it null, and
     * `tearDown` skips it.
     */
    private ActivityController<KioskActivity> screen;
    private ServiceController<ConnectionService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; later code reads the real one back through
        // `server.port()`.
        server = MurmurServer.start(0);
        pem = new String(Files.readAllBytes(server.certificate().toPath()), StandardCharsets.UTF_8);
        admin = new LinkClient(server.socketFactory(),
                new SendFrameReference(2, null, Object.class, "log", "log(CLjava/lang/String;)V", 0, 0));
        // Each `DirectoryChangedEvent` replaces `adminView` with the newest directory; any other
        // event is ignored.
        admin.uiCallback = (Function1<Object, Unit>) event -> {
            if (event instanceof DirectoryChangedEvent) adminView = ((DirectoryChangedEvent) event).directory;
            return Unit.INSTANCE;
        };
        admin.executor.submit(new DispatchRunnable(admin, 0, new ConnectionParams("127.0.0.1", server.port(), "SuperUser",
                MurmurServer.SUPERUSER_PASSWORD, "Root", new ArrayList(), "test", () -> Boolean.FALSE)));
        // Blocks until the first directory arrives, which is when the SuperUser login has
        // finished; `createChannel` needs `adminView` to be non-null.
        waitReal(() -> adminView);
        // Every test's provisioning auto-joins `Root/Alpha` and allows `Root/Beta`, so both
        // channels must exist before any test runs.
        createChannel("Alpha");
        createChannel("Beta");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (admin != null) {
            admin.disconnect();
            admin.executor.shutdownNow();
        }
        if (server != null) server.stop();
    }

    @Before
    public void setUp() {
        // Runs before each test, ahead of any provisioning or session storage in the test body.
        host.AndroidKeyStoreStandIn.install();
        // Granted up front so that neither the service nor the activity stops to ask for
        // microphone or notification permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.POST_NOTIFICATIONS");
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        if (service != null) service.destroy();
        // `kioskLocked` is static and lives across tests in the same JVM; resetting it keeps one
        // test's lock state from leaking into the next.
        KioskPolicy.kioskLocked = false;
    }

    @Test
    public void opensFromTheLauncherAndLeavesTheSplash() throws Exception {
        provision(provisioning("unit-k1", ""));
        Robolectric.buildActivity(PeluncurActivity.class).setup();
        // The launcher activity finishes its work during `setup()`, so its forwarding intent is
        // already recorded here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KioskActivity.class.getName(), next.getComponent().getClassName());

        // The intent from the launcher is reused, so the kiosk gets exactly what the launcher
        // sent.
        screen = Robolectric.buildActivity(KioskActivity.class, next).setup();
        // Advances the main looper's clock by 2 s so that any delayed work that hides the splash
        // has run.
        idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, screen.get().binding.mainView.getVisibility());
        assertEquals(View.GONE, screen.get().binding.splashView.getVisibility());
    }

    @Test
    public void showsConnectedWithTheChannelAndJoinsATappedChannel() throws Exception {
        provision(provisioning("unit-k2", ""));
        // The service is started before the activity so the activity can find the live connection
        // when it binds.
        service = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        screen = Robolectric.buildActivity(KioskActivity.class).setup();
        KioskActivity kiosk = screen.get();
        String connected = kiosk.getString(R.string.sambungan_terhubung);

        // Connected status and an `Alpha` label together show that the `auto_join_path` from
        // provisioning was applied.
        await(() -> connected.contentEquals(kiosk.binding.statusText.getText())
                && "Alpha".contentEquals(kiosk.binding.statusLabel.getText()) ? Boolean.TRUE : null);

        // Opens the channel list page; its rows are direct children of `pageContainer`, which is
        // where `row` looks.
        kiosk.binding.tabGroup.performClick();
        TextView beta = await(() -> row(kiosk.binding.pageContainer, "Beta"));
        beta.performClick();

        // Checked right after the tap, so this toast comes at once and does not wait for the
        // server; the label change is awaited on its own below.
        assertEquals(kiosk.getString(R.string.channel_pindah_toast, "Beta"), ShadowToast.getTextOfLatestToast());
        await(() -> "Beta".contentEquals(kiosk.binding.statusLabel.getText()) ? Boolean.TRUE : null);
    }

    @Test
    public void aLockedChannelSwitchRefusesATappedChannel() throws Exception {
        JSONObject config = provisioning("unit-k8", "");
        // Changes only this copy of the config, turning switching off while `Beta` stays in
        // `allowed_paths`.
        config.getJSONObject("channel").put("allow_channel_switch", false);
        provision(config);
        service = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        screen = Robolectric.buildActivity(KioskActivity.class).setup();
        KioskActivity kiosk = screen.get();
        await(() -> "Alpha".contentEquals(kiosk.binding.statusLabel.getText()) ? Boolean.TRUE : null);

        kiosk.binding.tabGroup.performClick();
        await(() -> row(kiosk.binding.pageContainer, "Beta")).performClick();

        assertEquals(kiosk.getString(R.string.channel_pindah_gagal), ShadowToast.getTextOfLatestToast());
        // Gives real time for any channel move to reach the server and come back before the looper
        // is drained, so a wrongful switch would show up in `grupSekarang()`.
        Thread.sleep(500L);
        idle();
        assertEquals("Root/Alpha", service.get().grupSekarang());
    }

    @Test
    public void technicianPinOpensTheMenuOnlyWithTheRightPin() throws Exception {
        provision(provisioning("unit-k3", sha256(PIN)));
        screen = Robolectric.buildActivity(KioskActivity.class).setup();

        AlertDialog pinDialog = tapTitleFiveTimes();
        // Any value other than `PIN` works here; its hash differs from the provisioned
        // `technician_pin_hash`.
        find(pinDialog.getWindow().getDecorView(), EditText.class).setText("1357");
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(screen.get().getString(R.string.pin_teknisi_salah), ShadowToast.getTextOfLatestToast());
        // A wrong PIN opens no new dialog, so the latest dialog is still the PIN dialog.
        assertSame(pinDialog, ShadowDialog.getLatestDialog());

        AlertDialog menu = openTechMenu();
        // The menu has five entries; other tests pick entry 1 for maintenance and entry 3 for key
        // capture.
        assertEquals(5, menu.getListView().getAdapter().getCount());
    }

    @Test
    public void keyCaptureAssignsTheKeyAndClosesAfterFifteenSeconds() throws Exception {
        provision(provisioning("unit-k4", sha256(PIN)));
        screen = Robolectric.buildActivity(KioskActivity.class).setup();
        KioskActivity kiosk = screen.get();

        AlertDialog capture = chooseFromTechMenu(3);
        View save = capture.getButton(AlertDialog.BUTTON_POSITIVE);
        // Saving stays disabled until a key has been captured.
        assertFalse(save.isEnabled());
        capture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
        assertTrue(save.isEnabled());
        // Runs 16 s of looper time, past the 15 s idle limit checked below; a dialog that already
        // holds a key must stay open.
        idleFor(Duration.ofSeconds(16));
        assertTrue(capture.isShowing());
        save.performClick();
        idle();

        assertFalse(capture.isShowing());
        // The captured keycode is stored in the `tombol_ptt_tambahan` preferences under `keycode`;
        // the 0 default would show that nothing was saved.
        assertEquals(KeyEvent.KEYCODE_F1,
                kiosk.getSharedPreferences("tombol_ptt_tambahan", Context.MODE_PRIVATE).getInt("keycode", 0));

        AlertDialog idleCapture = chooseFromTechMenu(3);
        // With no key pressed, the dialog is still open at 14.9 s and closed by 15.1 s, which pins
        // the timeout between those two points.
        idleFor(Duration.ofMillis(14_900L));
        assertTrue(idleCapture.isShowing());
        idleFor(Duration.ofMillis(200L));
        assertFalse(idleCapture.isShowing());
    }

    @Test
    public void maintenanceReleaseClearsTheRestrictionsOnADeviceOwner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName owner = AdminPerangkat.componentName(app);
        // Robolectric's DevicePolicyManager shadow is told that the app's admin component is
        // Device Owner, so kiosk restrictions can be applied.
        shadowOf(dpm).setDeviceOwner(owner);
        // `put("behavior", ...)` replaces the whole `behavior` object, so the PIN hash has to be
        // given again next to `block_app_install`.
        provision(provisioning("unit-k5", sha256(PIN)).put("behavior",
                new JSONObject().put("technician_pin_hash", sha256(PIN)).put("block_app_install", true)));
        screen = Robolectric.buildActivity(KioskActivity.class).setup();
        UserManager users = (UserManager) app.getSystemService(Context.USER_SERVICE);
        // The restriction is already in place after `setup()`, which shows that opening the
        // activity applies the provisioned policy.
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_INSTALL_APPS));

        AlertDialog maintenance = chooseFromTechMenu(1);
        // Position and id are both 1; this entry leads to a confirmation dialog, not straight to
        // the release.
        maintenance.getListView().performItemClick(null, 1, 1);
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(maintenance, confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Every restriction in `KioskPolicy.installRestrictions` must be lifted, not only the
        // `DISALLOW_INSTALL_APPS` checked above.
        for (Object restriction : KioskPolicy.installRestrictions) {
            assertFalse((String) restriction, users.hasUserRestriction((String) restriction));
        }
        assertFalse(KioskPolicy.kioskLocked);
        assertEquals(app.getString(R.string.kiosk_lepas_selesai), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameAppliesTheConfigurationTheDashboardReturns() throws Exception {
        // The dashboard hands this same config back, with `boleh_ganti_nama` true, so it accepts
        // the rename.
        JSONObject config = provisioning("unit-k6", "").put("akun", new JSONObject().put("nama_profil", "Pos Lama").put("boleh_ganti_nama", true));
        Process dashboard = startDashboard(config);
        try {
            provision(config);
            service = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
            // Leading and trailing spaces are sent on purpose; the toast, profile name and
            // settings row are all expected to hold `Pos Utara` without them.
            KioskActivity kiosk = rename("  Pos Utara ");

            await(() -> kiosk.getString(R.string.kiosk_nama_diganti, "Pos Utara").equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
            assertEquals("Pos Utara", kiosk.getProfileName());
            assertNotNull(row(kiosk.binding.pageContainer, kiosk.getString(R.string.kiosk_baris_profil, "Pos Utara")));
            // The version row is found by its prefix, since `row` compares with `startsWith`.
            assertNotNull(row(kiosk.binding.pageContainer, kiosk.getString(R.string.kiosk_baris_versi, "3.2.4")));
        } finally {
            dashboard.destroy();
        }
    }

    @Test
    public void aRefusedRenameShowsTheDashboardsReason() throws Exception {
        // With `boleh_ganti_nama` false the dashboard refuses, and the profile keeps `Pos Tetap`.
        JSONObject config = provisioning("unit-k7", "").put("akun", new JSONObject().put("nama_profil", "Pos Tetap").put("boleh_ganti_nama", false));
        Process dashboard = startDashboard(config);
        try {
            provision(config);
            KioskActivity kiosk = rename("Pos Baru");

            // Polls until the newest dialog is a showing info box, found by its `kotakInfoIsi`
            // view, because the refusal comes back from the dashboard asynchronously.
            Dialog info = await(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d.isShowing() && d.findViewById(R.id.kotakInfoIsi) != null ? d : null;
            });
            // The body text is the reason the dashboard sent; the title comes from the app's own
            // string resource.
            assertEquals("Nama profil unit ini tidak boleh diganti.", ((TextView) info.findViewById(R.id.kotakInfoIsi)).getText().toString());
            assertEquals(kiosk.getString(R.string.kiosk_nama_ditolak), ((TextView) info.findViewById(R.id.kotakInfoJudul)).getText().toString());
            info.findViewById(R.id.kotakInfoUtama).performClick();
            assertFalse(info.isShowing());
            assertEquals("Pos Tetap", kiosk.getProfileName());
        } finally {
            dashboard.destroy();
        }
    }

    // ---- helpers ----

    /** Starts the dashboard stand-in with one account (regu, rahasia) holding config, logs the unit in, keeps the session. */
    private static Process startDashboard(JSONObject config) throws Exception {
        // The dashboard data file holds one account, `regu`/`rahasia`, whose `konfigurasi` is the
        // provisioning config the app gets back.
        File data = File.createTempFile("dashboard", ".json");
        Files.write(data.toPath(), new JSONObject().put("akun", new JSONArray().put(new JSONObject()
                .put("nama", "regu").put("sandi", "rahasia").put("konfigurasi", config))).toString().getBytes(StandardCharsets.UTF_8));
        // The JDK's `java` launcher runs the source file directly, with port 0 and the data path
        // as arguments. Stderr is merged into stdout so it all comes through one stream.
        Process dashboard = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/dashboard/Dashboard.java", "0",
                data.getPath()).redirectErrorStream(true).start();
        // The process's first output line is `Dashboard ` followed by its base address. Stripping
        // the prefix leaves the URL that the API paths are added to.
        String address = new BufferedReader(new InputStreamReader(dashboard.getInputStream())).readLine().replace("Dashboard ", "");
        Application app = RuntimeEnvironment.getApplication();
        // The unit logs in with its account and its device code from
        // `DeviceAddress.deviceMacAddress`; the reply JSON carries the session `token`.
        JSONObject login = new JSONObject(post(address + "/api/unit/masuk", new JSONObject().put("nama", "regu")
                .put("sandi", "rahasia").put("kodePerangkat", DeviceAddress.deviceMacAddress(app))));
        // The token is stored through `EncryptedSessionStore` so the app later calls the dashboard
        // as this account; the caller must destroy the returned process.
        assertTrue(new EncryptedSessionStore(app, 1).saveSession(new AccountProfile("regu", address, login.getString("token"))));
        return dashboard;
    }

    /** Opens the screen, asks for a rename from the settings page and sends name. */
    private KioskActivity rename(String name) {
        // Builds the activity and sets the `screen` field, so `tearDown` also cleans up screens
        // opened through this helper.
        screen = Robolectric.buildActivity(KioskActivity.class).setup();
        KioskActivity kiosk = screen.get();
        kiosk.binding.tabSettings.performClick();
        row(kiosk.binding.pageContainer, kiosk.getString(R.string.kiosk_aksi_ganti_nama)).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText field = input.findViewById(R.id.kotakIsianInput);
        // The input box starts filled with the current profile name.
        assertEquals(kiosk.getProfileName(), field.getText().toString());
        field.setText(name);
        input.findViewById(R.id.kotakIsianSimpan).performClick();
        // The dialog closes as soon as Save is pressed, before the dashboard has answered.
        assertFalse(input.isShowing());
        return kiosk;
    }

    /**
     * Sends the body with no explicit content type and returns the response text. On an error
     * status `getInputStream` throws, which fails the calling test.
     */
    private static String post(String url, JSONObject body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Five quick taps on the title open the PIN dialog; idling afterwards lets it show so it can
     * be returned as the latest dialog.
     */
    private AlertDialog tapTitleFiveTimes() {
        for (int i = 0; i < 5; i++) {
            screen.get().binding.title.performClick();
        }
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fails the test if the right PIN does not put a new dialog on top of the PIN dialog.
     */
    private AlertDialog openTechMenu() {
        AlertDialog pinDialog = tapTitleFiveTimes();
        find(pinDialog.getWindow().getDecorView(), EditText.class).setText(PIN);
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(pinDialog, menu);
        return menu;
    }

    private AlertDialog chooseFromTechMenu(int item) {
        AlertDialog menu = openTechMenu();
        // Position and id are the same index; the chosen entry must open a further dialog, which
        // is returned.
        menu.getListView().performItemClick(null, item, item);
        idle();
        Dialog next = ShadowDialog.getLatestDialog();
        assertNotSame(menu, next);
        return (AlertDialog) next;
    }

    private static JSONObject provisioning(String unit, String pinHash) throws Exception {
        // Minimal ready configuration: connect to the local server with the test certificate, use
        // `unit` as the user name, auto-join `Root/Alpha` and allow both channels. Tests that open
        // the technician menu pass `sha256(PIN)` as `pinHash`.
        return new JSONObject()
                .put("schema_version", 1)
                .put("server", new JSONObject().put("host", "127.0.0.1").put("port", server.port()).put("ca_certificate_pem", pem))
                .put("identity", new JSONObject().put("username_template", unit).put("auth_mode", "none"))
                .put("channel", new JSONObject().put("auto_join_path", "Root/Alpha").put("allow_channel_switch", true)
                        .put("allowed_paths", new JSONArray().put("Root/Alpha").put("Root/Beta")))
                .put("behavior", new JSONObject().put("technician_pin_hash", pinHash));
    }

    /** Gives the app its provisioning file through the inbox. */
    private static void provision(JSONObject json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The inbox is `provisioning.json` in the app's external files directory, which
        // `loadFromInbox` reads.
        File inbox = new File(app.getExternalFilesDir(null), "provisioning.json");
        Files.write(inbox.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        new ProvisioningManager(app).loadFromInbox();
        // Readiness is checked on a fresh manager, so the assertion does not depend on the
        // instance that did the loading.
        assertTrue(new ProvisioningManager(app).current() instanceof ReadyState);
    }

    private static String sha256(String pin) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes the digest a positive number, and `%064x` pads with leading zeros: a
        // digest starting with a zero byte would otherwise lose two hex digits and give 62 instead
        // of 64.
        return String.format("%064x", new BigInteger(1, digest));
    }

    /**
     * Looks only at direct children and returns the first one whose trimmed text starts with
     * `name`, so `Beta` matches a row whose text begins with `Beta` followed by other text. It
     * returns null when nothing matches, which lets it serve as an `await` probe.
     */
    private static TextView row(ViewGroup page, String name) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().trim().startsWith(name)) {
                return (TextView) child;
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order that returns the root itself if it already matches; used
     * to reach the PIN field inside the dialog's decor view.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A permanent channel below Root, made by SuperUser (ChannelState without an id). */
    private static void createChannel(String name) throws Exception {
        // The body fields are written through `ContentHolder` with the numbers the server expects;
        // only the name varies.
        ContentHolder body = new ContentHolder(0);
        body.writeLongField(2, 0L);
        body.writeString(name, 3);
        // The frame goes onto the client's output under `sendLock`, so its type, length and body
        // are not interleaved with frames the client sends itself.
        synchronized (admin.sendLock) {
            DataOutputStream out = new DataOutputStream(admin.output);
            out.writeShort(7);
            out.writeInt(body.toByteArray().length);
            out.write(body.toByteArray());
            out.flush();
        }
        // The channel counts as created only once the admin's directory view lists a node with
        // that name.
        waitReal(() -> {
            for (NodeInfo node : adminView.channels) if (node.name.equals(name)) return node;
            return null;
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Runs the main looper until probe gives a value; fails after 10 s of real time. */
    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000L;
        while (true) {
            // The main looper is drained before each probe, because the state under test is set by
            // work posted to it.
            idle();
            T value = probe.get();
            if (value != null) return value;
            if (System.currentTimeMillis() > deadline) fail("not reached within 10 s");
            Thread.sleep(20L);
        }
    }

    /**
     * Polls without touching the main looper, for state set by other threads such as the admin
     * client's callback; fails after 10 s of real time.
     */
    private static <T> T waitReal(Supplier<T> probe) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000L;
        T value;
        while ((value = probe.get()) == null) {
            if (System.currentTimeMillis() > deadline) fail("not reached within 10 s");
            Thread.sleep(20L);
        }
        return value;
    }
}
