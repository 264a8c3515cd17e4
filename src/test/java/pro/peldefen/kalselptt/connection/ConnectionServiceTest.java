/*
 * Integration tests of ConnectionService under Robolectric against one MurmurServer shared by the
 * class, which a SuperUser Admin client fills with three channels once. Each test passes
 * provisioning to start(), which imports it through the inbox and builds the service with a
 * controller that the @After hook destroys. Assertions read the service's published values
 * (connection state, directory, transmit state) through await, which idles the main looper and
 * polls in real time, because network work runs on other threads while timers run on the looper.
 * Relay lets a test cut and restore the TCP path, and openssl makes throwaway certificates.
 */
package pro.peldefen.kalselptt.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import app.connection.internal.ChannelMember;
import app.connection.internal.GroupMember;
import app.connection.internal.SeenUser;
import app.connection.internal.SendFrameReference;
import app.connection.internal.ServerDirectory;
import app.connection.internal.Transition;
import app.connection.internal.VoiceTransport;
import app.link.ConnectionParams;
import app.link.ContentHolder;
import app.link.DirectoryChangedEvent;
import app.link.DirectoryState;
import app.link.DispatchRunnable;
import app.link.LinkClient;
import app.link.MurmurServer;
import app.link.NodeInfo;
import app.link.RankBroadcastEvent;
import app.link.UserRemove;
import app.link.VoiceMember;
import com.github.axet.opusjni.Opus;
import app.provisioning.AuthMode;
import app.provisioning.IdentityConfig;
import app.provisioning.ProvisioningManager;
import app.provisioning.ReadyState;
import app.voice.state.CertificateError;
import app.voice.state.Connected;
import app.voice.state.Connecting;
import app.voice.state.ConnectionState;
import app.voice.state.Held;
import app.voice.state.Idle;
import app.voice.state.LastSpeaker;
import app.voice.state.Receiving;
import app.voice.state.ServerUnreachable;
import app.voice.state.StoppedState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The connection service under Robolectric against Debian's murmurd (app.link.MurmurServer), with a
 * ready provisioning file given to the app through its inbox. Timers run on the main looper, so the
 * retry ladder is walked by moving Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionServiceTest {
    /**
     * Shared by all tests; each test uses its own unit name, so sessions left by earlier tests
     * cannot match its checks.
     */
    private static MurmurServer server;
    private static Admin admin;
    /**
     * The server's certificate PEM, put into provisioning as ca_certificate_pem.
     */
    private static String pem;

    private ServiceController<ConnectionService> controller;
    private ConnectionService service;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started with port 0; the real port is read back through server.port().
        server = MurmurServer.start(0);
        pem = new String(Files.readAllBytes(server.certificate().toPath()), StandardCharsets.UTF_8);
        admin = new Admin(server.port());
        // createChannel scans directory.channels, so the admin must hold a directory before any
        // channel is made.
        admin.awaitSynced();
        // Alpha and Beta are the allowed paths in provisioning; Gamma exists but is not allowed,
        // which the selectable checks rely on.
        admin.createChannel("Alpha");
        admin.createChannel("Beta");
        admin.createChannel("Gamma");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (admin != null) admin.close();
        if (server != null) server.stop();
    }

    @Before
    public void keystore() {
        host.AndroidKeyStoreStandIn.install();
    }

    @After
    public void stopService() {
        // Tests that destroy the service themselves either clear controller or replace it through
        // start(), so this hook destroys each service at most once.
        if (controller != null) controller.destroy();
    }

    @Test
    public void connectsAndPublishesConnectedWithTheDirectory() throws Exception {
        start(provisioning("unit-a", server.port(), pem));

        // await returns the first non-null probe result, here the Connected state itself.
        Connected connected = await(() -> state() instanceof Connected ? (Connected) state() : null);
        // The unit lands in Alpha because auto_join_path is Root/Alpha, and its name is the
        // username template, which has no placeholder.
        assertEquals("Alpha", connected.channelName);
        assertEquals("unit-a", connected.username);
        // The directory can lag behind the Connected state, so it is awaited separately until it
        // marks the unit's own channel.
        ServerDirectory dir = await(() -> mine(service.getDirectory().getValue()) != null ? service.getDirectory().getValue() : null);
        assertEquals("Root/Alpha", mine(dir).path);
        // Gamma is listed but not selectable because it is outside allowed_paths; Beta is inside.
        assertFalse(channel(dir, "Root/Gamma").selectable);
        assertTrue(channel(dir, "Root/Beta").selectable);
        boolean adminSeen = false;
        // The admin must appear as a user that is not the unit's own, so the directory holds users
        // beyond the unit.
        for (GroupMember member : dir.users) adminSeen |= member.name.equals("SuperUser") && !member.mine;
        assertTrue(adminSeen);
        assertSame(service, ConnectionService.instance());
    }

    @Test
    public void joinChannelMovesTheUnitOnlyIntoAllowedChannels() throws Exception {
        start(provisioning("unit-b", server.port(), pem));
        ServerDirectory dir = await(() -> mine(service.getDirectory().getValue()) != null ? service.getDirectory().getValue() : null);

        // joinChannel refuses a channel outside allowed_paths and accepts one inside.
        assertFalse(service.joinChannel(channel(dir, "Root/Gamma").id));
        assertTrue(service.joinChannel(channel(dir, "Root/Beta").id));

        await(() -> state() instanceof Connected && ((Connected) state()).channelName.equals("Beta") ? state() : null);
        // Waits until the unit's own channel in the directory is Root/Beta; a count of 1 means
        // only the unit is in it.
        ChannelMember now = await(() -> {
            ChannelMember m = mine(service.getDirectory().getValue());
            return m != null && m.path.equals("Root/Beta") ? m : null;
        });
        assertEquals(1, now.users);
        // grupSekarang reports the same path the directory shows.
        assertEquals("Root/Beta", service.grupSekarang());
    }

    @Test
    public void disconnectStopsTheConnectionWithoutRetry() throws Exception {
        start(provisioning("unit-c", server.port(), pem));
        await(() -> state() instanceof Connected ? state() : null);
        // Waits until the server lists the session, so its later disappearance is meaningful.
        await(() -> admin.session("unit-c"));

        // The disconnect action comes in as start command 2 on the same controller.
        controller.withIntent(new Intent(ConnectionService.ACTION_DISCONNECT)).startCommand(0, 2);
        idle();

        // The asserted resting state after a disconnect is Connecting with 0, with no session left
        // on the transport.
        assertEquals(new Connecting(0), state());
        assertNull(service.transport.currentSession());
        await(() -> admin.session("unit-c") == null ? Boolean.TRUE : null);
        // Three minutes of looper time cover the whole retry ladder (5 + 10 + 30 + 60 s), so any
        // retry would have changed the state or opened a session.
        idleFor(Duration.ofMinutes(3));
        assertEquals(new Connecting(0), state());
        assertNull(service.transport.currentSession());
    }

    @Test
    public void aHigherRankedSpeakerHoldsThePressAndIsClearedWithoutAnEndPacketAfterAReconnect() throws Exception {
        // Adds a priority section giving Danru-3 level 5, the rank this test expects to hold off
        // the unit's press.
        JSONObject json = new JSONObject(provisioning("unit-h", server.port(), pem))
                .put("priority", new JSONObject().put("levels", new JSONObject().put("Danru-3", 5)));
        start(json.toString());
        await(() -> state() instanceof Connected ? state() : null);
        // A disconnect and then a reconnect-now, start commands 2 and 3, give the unit a fresh
        // connection before the speaker appears.
        controller.withIntent(new Intent(ConnectionService.ACTION_DISCONNECT)).startCommand(0, 2);
        controller.withIntent(new Intent(ConnectionService.ACTION_RECONNECT_NOW)).startCommand(0, 3);
        await(() -> state() instanceof Connected ? state() : null);

        // Danru-3 talks in the unit's channel and never sends the end packet.
        Admin danru = new Admin(server.port(), "Danru-3", "", "Root/Alpha");
        VoiceTransport talk = new VoiceTransport(RuntimeEnvironment.getApplication(), null);
        // The VoiceTransport is pointed at Danru-3's client, so frames pushed into its recorder's
        // frame sink go out on that session.
        talk.session = danru.client;
        danru.awaitSynced();
        Opus opus = new Opus();
        opus.open(1, 48000, 24000);
        // One frame of 960 zero samples is encoded and sent; no end packet follows.
        talk.recorder.frameSink.invoke(opus.encode(new short[960], 0, 960), Boolean.FALSE);
        assertEquals(new Receiving("Danru-3", false), await(() -> transmitState() instanceof Receiving ? transmitState() : null));

        // A press while the higher rank talks is held, and the next packet leaves it held.
        service.pttController.setScreenPressed(true);
        assertEquals(new Held("Danru-3"), await(() -> transmitState() instanceof Held ? transmitState() : null));
        // The last-speaker value is kept so the next packet can be detected by a change of object
        // identity.
        LastSpeaker first = service.getPembicaraTerakhir().getValue();
        idleFor(Duration.ofMillis(50L));
        talk.recorder.frameSink.invoke(opus.encode(new short[960], 0, 960), Boolean.FALSE);
        // Waits until the second packet has replaced the last speaker, then checks that it did not
        // release the hold.
        await(() -> service.getPembicaraTerakhir().getValue() != first ? Boolean.TRUE : null);
        assertEquals(new Held("Danru-3"), transmitState());

        // With no end packet only time clears the hold: each probe moves the looper 100 ms until
        // the transmit state is Idle, within await's 10 s of real time.
        await(() -> {
            idleFor(Duration.ofMillis(100L));
            return transmitState() instanceof Idle ? Boolean.TRUE : null;
        });
        danru.close();
    }

    @Test
    public void destroyStopsThePttSource() throws Exception {
        start(provisioning("unit-i", server.port(), pem));
        Application app = RuntimeEnvironment.getApplication();
        // While the service runs, a receiver for the PTT_DOWN action is registered with the
        // application.
        assertTrue(hasPttReceiver(app));

        controller.destroy();
        // Cleared after the manual destroy so the @After hook does not destroy the service a
        // second time.
        controller = null;

        assertFalse(hasPttReceiver(app));
        // Destroy must also shut down the PTT controller's executor.
        assertTrue(service.pttController.getPttExecutor().isShutdown());
    }

    @Test
    public void privateCallStartsAndEnds() throws Exception {
        start(provisioning("unit-d", server.port(), pem));
        // Private calls are made by user name, so the test first waits until SuperUser appears in
        // the directory.
        await(() -> user(service.getDirectory().getValue(), "SuperUser"));
        VoiceTransport transport = (VoiceTransport) service.transport;

        // An unknown name is refused; SuperUser is accepted and published through getPribadi.
        assertFalse(service.mulaiPribadi("nobody"));
        assertTrue(service.mulaiPribadi("SuperUser"));
        assertEquals("SuperUser", service.getPribadi().getValue());
        // The transport's sessionId must equal SuperUser's session as the admin sees it.
        assertEquals(Integer.valueOf(admin.session("SuperUser")), transport.sessionId);

        // akhiriPribadi clears both the published name and the transport's target session.
        service.akhiriPribadi();
        assertNull(service.getPribadi().getValue());
        assertNull(transport.sessionId);

        // 60 s without private voice ends it (checked every 5 s).
        assertTrue(service.togglePribadi("SuperUser"));
        // The last activity is backdated by 61 s on the wall clock, past the 60 s limit, while the
        // 5 s check runs as a looper timer, so advancing the looper 5 s triggers the end of the
        // call.
        service.pribadiMesin.setLastActivityMs(System.currentTimeMillis() - 61_000L);
        idleFor(Duration.ofSeconds(5));
        assertNull(service.getPribadi().getValue());
        assertNull(transport.sessionId);
    }

    @Test
    public void revocationKickPublishesTheRevokedText() throws Exception {
        start(provisioning("unit-e", server.port(), pem));
        await(() -> state() instanceof Connected ? state() : null);
        int session = await(() -> admin.session("unit-e"));

        // The admin kicks the unit with a reason that carries a prefix; the service must publish
        // the text after the prefix and its space through getDicabut.
        admin.client.sendFrame(new UserRemove("SIAGA:DICABUT Unit ditarik dari tugas", session));

        assertEquals("Unit ditarik dari tugas", await(() -> service.getDicabut().getValue()));
        assertFalse(state() instanceof Connected);
        // Two minutes of looper time show that a kick with this prefix is not followed by a
        // reconnect.
        idleFor(Duration.ofMinutes(2));
        assertFalse(state() instanceof Connected);
        // On the server side the session must be gone as well.
        await(() -> admin.session("unit-e") == null ? Boolean.TRUE : null);
    }

    @Test
    public void stoppedServerIsRetriedOnTheLadderAndReconnected() throws Exception {
        // The unit connects through the relay's port, so stopping the relay looks to the service
        // like the server going away while the server itself keeps running.
        Relay relay = new Relay(server.port());
        try {
            start(provisioning("unit-f", relay.port, pem));
            await(() -> state() instanceof Connected ? state() : null);

            relay.stop();
            await(() -> state() instanceof ServerUnreachable ? state() : null);
            // A drop starts the ladder again: 5 s, then 10, 30 and 60 s, and 60 s after that, each within
            // 20 % jitter. A retry that fails moves the machine to its next attempt.
            int attempt = 2;
            // Expected waits in ms for successive attempts; the last value repeats because the
            // ladder stays at 60 s.
            for (long step : new long[]{5_000L, 10_000L, 30_000L, 60_000L, 60_000L}) {
                // Copied into an effectively final local so the lambda below can read it.
                int waiting = attempt++;
                assertEquals(waiting, service.machine.attempt);
                long waited = waitForRetry(waiting);
                assertTrue(step + " ms step, retried after " + waited + " ms",
                        waited >= step * 8 / 10 - 100 && waited <= step * 12 / 10 + 100);
                // The relay is still down, so the retry fails and the next round expects the
                // attempt one higher with the state back at ServerUnreachable.
                await(() -> service.machine.attempt == waiting + 1 && state() instanceof ServerUnreachable ? state() : null);
            }

            // With the relay listening again, the next retry connects and the same username comes
            // back.
            relay.start();
            waitForRetry(attempt);
            Connected back = await(() -> state() instanceof Connected ? (Connected) state() : null);
            assertEquals("unit-f", back.username);
        } finally {
            relay.stop();
        }
    }

    @Test
    public void certificateErrorIsNotRetried() throws Exception {
        File dir = Files.createTempDirectory("pin").toFile();
        // A throwaway self-signed certificate unrelated to the server's is given as the CA, so the
        // server's certificate cannot match it.
        openssl(dir, "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "1", "-subj", "/CN=lain",
                "-keyout", "k.pem", "-out", "c.pem");
        String otherPem = new String(Files.readAllBytes(new File(dir, "c.pem").toPath()), StandardCharsets.UTF_8);

        start(provisioning("unit-g", server.port(), otherPem));

        CertificateError error = await(() -> state() instanceof CertificateError ? (CertificateError) state() : null);
        // The detail must contain a sha256= fingerprint; the detail is also the assertion's
        // failure message.
        assertTrue(error.detail, error.detail.contains("sha256="));
        // No retry: three minutes later the state is still CertificateError and the server never
        // listed the unit.
        idleFor(Duration.ofMinutes(3));
        assertTrue(state() instanceof CertificateError);
        assertNull(admin.session("unit-g"));
    }

    @Test
    public void certificateModeUnitIsRecognisedByItsCertificate() throws Exception {
        File dir = Files.createTempDirectory("p12").toFile();
        // A self-signed certificate for unit-j is exported with its key to PKCS#12 with an empty
        // password and Base64-encoded for the provisioning field.
        openssl(dir, "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "1", "-subj", "/CN=unit-j",
                "-keyout", "k.pem", "-out", "c.pem");
        openssl(dir, "pkcs12", "-export", "-inkey", "k.pem", "-in", "c.pem", "-passout", "pass:", "-out", "u.p12");
        String p12 = Base64.getEncoder().encodeToString(Files.readAllBytes(new File(dir, "u.p12").toPath()));

        start(certificateProvisioning("unit-j", p12, ""));
        await(() -> state() instanceof Connected ? state() : null);
        // SuperUser registers the connected unit (UserState with user_id 0 on its session).
        ContentHolder register = new ContentHolder(0);
        register.writeLongField(1, await(() -> admin.session("unit-j")));
        register.writeLongField(4, 0L);
        admin.send(9, register);
        // Registration shows up as a non-null userId on the unit's own entry in the directory.
        await(() -> {
            GroupMember me = mine(service);
            return me != null && me.userId != null ? me : null;
        });
        controller.destroy();

        // Same certificate with a different username template: the unit must come back named
        // unit-j with its userId, so the server recognised it by the certificate.
        start(certificateProvisioning("nama-lain", p12, ""));
        GroupMember back = await(() -> mine(service));
        assertEquals("unit-j", back.name);
        assertNotNull(back.userId);
        controller.destroy();

        // A value that is not Base64 PKCS#12 data must give a CertificateError whose detail starts
        // with the fixed text checked below.
        start(certificateProvisioning("unit-k", "bukan-p12", ""));
        CertificateError bad = await(() -> state() instanceof CertificateError ? (CertificateError) state() : null);
        assertTrue(bad.detail, bad.detail.startsWith("Sertifikat klien tidak terbaca"));
        controller.destroy();

        start(certificateProvisioning("unit-k", p12, "keystore://sandi-unit"));
        bad = await(() -> state() instanceof CertificateError ? (CertificateError) state() : null);
        assertTrue(bad.detail, bad.detail.contains("keystore://sandi-unit"));
        idleFor(Duration.ofMinutes(2));
        assertTrue(state() instanceof CertificateError);
    }

    @Test
    public void valuesWithoutTheirOptionalPartsCanBeHashed() {
        // Each value is built with its optional parts null and must be added to and found again in
        // a HashSet, so equals and hashCode must accept those nulls.
        Set<Object> seen = new HashSet<>();
        assertTrue(seen.add(new SeenUser("unit-a", "Alpha", 1000L, null, null)));
        assertTrue(seen.contains(new SeenUser("unit-a", "Alpha", 1000L, null, null)));
        assertTrue(seen.add(new RankBroadcastEvent(null, "{}")));
        assertTrue(seen.contains(new RankBroadcastEvent(null, "{}")));
        assertTrue(seen.add(new IdentityConfig("unit-a", AuthMode.NONE, "", "", null)));
        assertTrue(seen.contains(new IdentityConfig("unit-a", AuthMode.NONE, "", "", null)));
        assertTrue(seen.add(new Transition(StoppedState.INSTANCE, null)));
        assertTrue(seen.contains(new Transition(StoppedState.INSTANCE, null)));
    }

    // ---- helpers ----

    private static String certificateProvisioning(String unit, String p12, String passwordRef) throws Exception {
        // Starts from the plain provisioning and switches identity to certificate mode with the
        // given Base64 PKCS#12 and password reference.
        JSONObject json = new JSONObject(provisioning(unit, server.port(), pem));
        json.getJSONObject("identity").put("auth_mode", "certificate").put("client_certificate_p12_base64", p12)
                .put("client_certificate_password_ref", passwordRef);
        return json.toString();
    }

    private static void openssl(File dir, String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("openssl");
        Collections.addAll(command, args);
        // Runs openssl in dir with stdout and stderr merged into dir/log.
        Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true)
                .redirectOutput(new File(dir, "log")).start();
        // exitValue is read only after waitFor returned true, so it never meets a running process;
        // the test fails unless openssl exits 0 within 30 s.
        assertTrue(p.waitFor(30, TimeUnit.SECONDS) && p.exitValue() == 0);
    }

    private static GroupMember mine(ConnectionService service) {
        // Reads the directory's current value and returns the user flagged as the unit's own, or
        // null.
        for (GroupMember u : service.getDirectory().getValue().users) if (u.mine) return u;
        return null;
    }

    private static String provisioning(String unit, int port, String caPem) throws Exception {
        // Provisioning for one unit: no authentication, auto-join Root/Alpha, switching allowed
        // between Root/Alpha and Root/Beta only; the CA PEM is a parameter so a test can give
        // another certificate.
        return new JSONObject()
                .put("schema_version", 1)
                .put("server", new JSONObject().put("host", "127.0.0.1").put("port", port).put("ca_certificate_pem", caPem))
                .put("identity", new JSONObject().put("username_template", unit).put("auth_mode", "none"))
                .put("channel", new JSONObject().put("auto_join_path", "Root/Alpha").put("allow_channel_switch", true)
                        .put("allowed_paths", new JSONArray().put("Root/Alpha").put("Root/Beta")))
                .toString();
    }

    /** Gives the app a provisioning file through its inbox (as the Application does), then starts the service. */
    private void start(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File inbox = new File(app.getExternalFilesDir(null), "provisioning.json");
        Files.write(inbox.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Arguments are evaluated left to right, so loadFromInbox runs before current() is
        // checked, and its result becomes the failure message if the state is not ReadyState.
        assertTrue(String.valueOf(new ProvisioningManager(app).loadFromInbox()),
                new ProvisioningManager(app).current() instanceof ReadyState);
        // Built without an intent and given start id 1; later commands in the tests use ids 2 and
        // 3.
        controller = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        service = controller.get();
    }

    private static boolean hasPttReceiver(Application app) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // Registration is detected by the intent filter action alone.
            if (w.getIntentFilter().hasAction("android.intent.action.PTT_DOWN")) return true;
        }
        return false;
    }

    private Object transmitState() {
        return service.getTransmitState().getValue();
    }

    private ConnectionState state() {
        return (ConnectionState) service.getConnectionState().getValue();
    }

    /** Moves Robolectric's clock in 100 ms steps until the retry of this attempt goes out; returns the time it took. */
    private long waitForRetry(int attempt) {
        // Uses Robolectric's uptime clock, which idleFor advances, not real time.
        long start = SystemClock.uptimeMillis();
        // Ends as soon as the state becomes Connecting or the attempt count changes.
        while (!(state() instanceof Connecting) && service.machine.attempt == attempt) {
            // 120 s of looper time is twice the longest ladder step.
            if (SystemClock.uptimeMillis() - start > 120_000L) fail("no retry within 120 s");
            idleFor(Duration.ofMillis(100L));
        }
        return SystemClock.uptimeMillis() - start;
    }

    private static ChannelMember mine(ServerDirectory dir) {
        for (ChannelMember c : dir.channels) if (c.mine) return c;
        return null;
    }

    private static ChannelMember channel(ServerDirectory dir, String path) {
        for (ChannelMember c : dir.channels) if (c.path.equals(path)) return c;
        // Throws instead of returning null, so a missing channel fails with the whole directory in
        // the message.
        throw new AssertionError("no channel " + path + " in " + dir);
    }

    private static GroupMember user(ServerDirectory dir, String name) {
        for (GroupMember u : dir.users) if (u.name.equals(name)) return u;
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Runs the main looper until probe gives a value; fails after 10 s of real time. */
    private <T> T await(Supplier<T> probe) throws InterruptedException {
        // The deadline is real time because the probe may wait on network threads that looper
        // idling does not drive.
        long deadline = System.currentTimeMillis() + 10_000L;
        while (true) {
            // Running posted main-looper work before each probe makes values published on the
            // looper visible.
            idle();
            T value = probe.get();
            if (value != null) return value;
            if (System.currentTimeMillis() > deadline) {
                // The message names the last state and attempt when a service exists.
                fail("not reached within 10 s; " + (service == null ? "no service"
                        : "state " + state() + ", attempt " + service.machine.attempt));
            }
            // Sleeping 20 ms gives background threads time between probes.
            Thread.sleep(20L);
        }
    }

    /** SuperUser on the test server: makes channels, kicks, and sees the users. */
    static final class Admin {
        final LinkClient client;
        /**
         * Written by the client's callback and polled by the test thread, hence volatile.
         */
        volatile DirectoryState directory;

        Admin(int port) throws Exception {
            // The default admin logs in as SuperUser with the server's password into Root.
            this(port, "SuperUser", MurmurServer.SUPERUSER_PASSWORD, "Root");
        }

        Admin(int port, String name, String password, String path) throws Exception {
            client = new LinkClient(server.socketFactory(),
                    new SendFrameReference(2, null, Object.class, "log", "log(CLjava/lang/String;)V", 0, 0));
            // Keeps only the latest directory from DirectoryChangedEvent; every other event is
            // ignored.
            client.uiCallback = (Function1<Object, Unit>) event -> {
                if (event instanceof DirectoryChangedEvent) directory = ((DirectoryChangedEvent) event).directory;
                return Unit.INSTANCE;
            };
            // The connection runs on the client's executor, so the constructor returns before it
            // is up; callers use awaitSynced.
            client.executor.submit(new DispatchRunnable(client, 0, new ConnectionParams("127.0.0.1", port, name,
                    password, path, new ArrayList(), "test", () -> Boolean.FALSE)));
        }

        void awaitSynced() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10_000L;
            // The first directory event marks the admin as synced.
            while (directory == null) {
                if (System.currentTimeMillis() > deadline) fail("admin not connected");
                Thread.sleep(20L);
            }
        }

        /** A permanent channel below Root (ChannelState without an id). */
        void createChannel(String name) throws Exception {
            ContentHolder body = new ContentHolder(0);
            body.writeLongField(2, 0L);
            body.writeString(name, 3);
            send(7, body);
            // After sending, polls the directory until the named channel appears, failing after 10
            // s.
            long deadline = System.currentTimeMillis() + 10_000L;
            while (true) {
                for (NodeInfo node : directory.channels) if (node.name.equals(name)) return;
                if (System.currentTimeMillis() > deadline) fail("no channel " + name);
                Thread.sleep(20L);
            }
        }

        void send(int type, ContentHolder body) throws Exception {
            // Holding the client's sendLock keeps this frame from interleaving with frames the
            // client writes itself.
            synchronized (client.sendLock) {
                DataOutputStream out = new DataOutputStream(client.output);
                // Frame layout: a 2-byte type, a 4-byte body length, then the body, all
                // big-endian; a 12-byte body goes out as 2 + 4 + 12 = 18 bytes.
                out.writeShort(type);
                out.writeInt(body.toByteArray().length);
                out.write(body.toByteArray());
                out.flush();
            }
        }

        /** The session of the named user on the server, or null. */
        Integer session(String name) {
            // Looks the name up in the latest directory; the first match wins.
            for (VoiceMember m : directory.members) if (m.name.equals(name)) return m.session;
            return null;
        }

        void close() {
            // Disconnects first, then shuts down the executor, interrupting its tasks.
            client.disconnect();
            client.executor.shutdownNow();
        }
    }

    /** A TCP relay to the server that can be stopped (its port refuses, its links close) and started again. */
    static final class Relay {
        final int target;
        final int port;
        /**
         * Every accepted and outgoing socket, so stop can close live links; the copy-on-write list
         * lets accept threads add while stop iterates.
         */
        final List<Socket> open = new CopyOnWriteArrayList<>();
        /**
         * Volatile so stop sees the listener set by the latest start.
         */
        volatile ServerSocket listener;

        Relay(int target) throws Exception {
            this.target = target;
            // Reserves a port by binding port 0 and releasing it; start later binds that port with
            // address reuse, so the relay keeps one port across stop and start.
            try (ServerSocket probe = new ServerSocket(0)) {
                this.port = probe.getLocalPort();
            }
            start();
        }

        void start() throws Exception {
            ServerSocket s = new ServerSocket();
            s.setReuseAddress(true);
            s.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            listener = s;
            // The accept loop runs until the listener is closed, when accept throws and the thread
            // ends.
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        // Each accepted link opens a fresh connection to the target and pumps both
                        // directions on two threads.
                        Socket in = s.accept();
                        Socket out = new Socket("127.0.0.1", target);
                        open.add(in);
                        open.add(out);
                        pump(in, out);
                        pump(out, in);
                    }
                } catch (Exception closed) {
                    // stopped
                }
            });
            // Daemon threads do not keep the JVM alive after the tests.
            accept.setDaemon(true);
            accept.start();
        }

        void pump(Socket from, Socket to) {
            Thread t = new Thread(() -> {
                byte[] buf = new byte[8192];
                try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                    int n;
                    // Copies until end of stream or until a socket is closed under it.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        out.flush();
                    }
                } catch (Exception closed) {
                    // a side closed
                }
                // Closing both sockets when either direction ends also stops the opposite pump, so
                // no half-open link lingers.
                close(from);
                close(to);
            });
            t.setDaemon(true);
            t.start();
        }

        void stop() {
            ServerSocket s = listener;
            if (s != null) close(s);
            // Closing the open sockets drops established links, so the service sees its connection
            // end; the list is then emptied for the next start.
            for (Socket socket : open) close(socket);
            open.clear();
        }

        private static void close(java.io.Closeable c) {
            try {
                c.close();
            } catch (Exception ignored) {
                // already closed
            }
        }
    }
}
