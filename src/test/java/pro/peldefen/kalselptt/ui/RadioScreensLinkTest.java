/*
 * Drives TeloxRadioActivity and RadioTombolActivity, opened through PeluncurActivity, against the
 * real ConnectionService connected to a local MurmurServer. Class setup starts the server,
 * connects an admin client that creates channels Alpha and Bravo under Root, and only then
 * connects Budi to Bravo and Citra to Alpha, so both channels exist before anyone auto-joins. Each
 * test provisions a configuration that points at the server and trusts its certificate, starts the
 * service, and waits until it sits in Alpha; tearDown destroys the service. Tests send key events
 * to the screens and read the outcome from the service's directory through currentChannel.
 */
package pro.peldefen.kalselptt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowBuild;

import app.connection.internal.ChannelMember;
import app.connection.internal.SendFrameReference;
import app.connection.internal.ServerDirectory;
import app.connection.internal.VoiceTransport;
import com.github.axet.opusjni.Opus;
import app.link.ConnectionParams;
import app.link.ContentHolder;
import app.link.DispatchRunnable;
import app.link.LinkClient;
import app.link.MurmurServer;
import app.provisioning.ProvisioningManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pro.peldefen.kalselptt.connection.ConnectionService;

/**
 * The radio screens driving the real connection service on Debian's murmurd (see MurmurServer): channels Alpha and
 * Bravo under Root, one more unit sitting in each so both stay listed (the screens list occupied channels); this unit
 * starts in Alpha.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadioScreensLinkTest {
    /**
     * These clients stay connected for the whole class and are shared by every test.
     */
    private static MurmurServer server;
    private static LinkClient admin;
    private static LinkClient budi;
    private static LinkClient citra;

    private Context context;
    private ServiceController<ConnectionService> serviceController;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MurmurServer.start(0);
        // The superuser connection is the one createChannel writes through.
        admin = connect("SuperUser", MurmurServer.SUPERUSER_PASSWORD, "Root");
        createChannel(0, "Alpha");
        createChannel(0, "Bravo");
        budi = connect("Budi", "", "Root/Bravo");
        citra = connect("Citra", "", "Root/Alpha");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Clients are closed in reverse order of connecting; the null checks cover a class setup
        // that failed partway.
        for (LinkClient c : new LinkClient[]{citra, budi, admin}) {
            if (c != null) {
                c.disconnect();
                c.executor.shutdownNow();
            }
        }
        if (server != null) server.stop();
    }

    /** A bare link client of the app's own link code (the other units on the server). */
    private static LinkClient connect(String user, String password, String autoJoin) throws Exception {
        LinkClient client = new LinkClient(server.socketFactory(),
                new SendFrameReference(2, null, Object.class, "log", "log(CLjava/lang/String;)V", 0, 0));
        // Every UI event from these bare clients is ignored.
        client.uiCallback = (Function1<Object, Unit>) event -> Unit.INSTANCE;
        Function0<Object> noHeartbeat = () -> Boolean.FALSE;
        // The connection runs on the client's own executor, so this method polls for its result
        // rather than blocking on it.
        client.executor.submit(new DispatchRunnable(client, 0, new ConnectionParams("127.0.0.1", server.port(), user,
                password, autoJoin, new ArrayList(), "test", noHeartbeat)));
        long deadline = System.currentTimeMillis() + 10000L;
        // A client counts as connected once its output stream exists and its channel tree knows
        // Root; polling runs every 50 ms for at most 10 s.
        while (client.output == null || client.channelNames.findIdByPath("Root") == null) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError(user + " did not connect");
            Thread.sleep(50L);
        }
        Thread.sleep(300L);
        return client;
    }

    /** Admin tooling: a permanent channel (ChannelState without an id, frame type 7). */
    private static void createChannel(int parent, String name) throws Exception {
        ContentHolder body = new ContentHolder(0);
        body.writeLongField(2, parent);
        body.writeString(name, 3);
        byte[] bytes = body.toByteArray();
        // Holding sendLock keeps this hand-written frame from interleaving with frames the client
        // sends on its own threads.
        synchronized (admin.sendLock) {
            DataOutputStream out = new DataOutputStream(admin.output);
            // The frame is a 2-byte type, a 4-byte body length, then the body bytes.
            out.writeShort(7);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
        long deadline = System.currentTimeMillis() + 10000L;
        // Completion is judged by the admin's own channel tree reporting the new path, which means
        // the server has announced the channel back.
        while (admin.channelNames.findIdByPath("Root/" + name) == null) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no channel " + name);
            Thread.sleep(50L);
        }
    }

    @Before
    public void setUp() throws Exception {
        host.AndroidKeyStoreStandIn.install();
        host.OpusCodecStandIn.install();
        context = RuntimeEnvironment.getApplication();
        // This android_id produces the own name "U-A1B2C3" that the member-list test expects.
        Settings.Secure.putString(context.getContentResolver(), "android_id", "a1b2c3");
        // The document carries the server's certificate in PEM form and sets allow_channel_switch
        // to true, which all the channel-switching tests rely on.
        JSONObject doc = new JSONObject()
                .put("schema_version", 1)
                .put("server", new JSONObject().put("host", "127.0.0.1").put("port", server.port())
                        .put("ca_certificate_pem", new String(Files.readAllBytes(server.certificate().toPath()), StandardCharsets.US_ASCII)))
                .put("identity", new JSONObject().put("username_template", "U-{DEVICE_SERIAL}").put("auth_mode", "none"))
                .put("channel", new JSONObject().put("auto_join_path", "Root/Alpha").put("allow_channel_switch", true));
        new ProvisioningManager(context).applyRaw(doc.toString(), "uji");
        // The service is created and started with flags 0 and start id 1; every test then reads it
        // through ConnectionService.instance().
        serviceController = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        // Auto-join to Root/Alpha must finish before any screen is opened.
        waitFor("Alpha joined", () -> currentChannel().equals("Alpha"));
    }

    @After
    public void tearDown() {
        // Destroying the service here lets the next setUp start a fresh one with freshly applied
        // provisioning.
        serviceController.destroy();
    }

    private static ServerDirectory directory() {
        return ConnectionService.instance().getDirectory().getValue();
    }

    private static String currentChannel() {
        ServerDirectory dir = directory();
        // The current channel's name is found by a linear search on its id; "" comes back when no
        // listed channel matches, so equality checks simply stay false.
        for (ChannelMember c : dir.channels) {
            if (c.id == dir.currentChannelId) return c.name;
        }
        return "";
    }

    /** Runs the main looper (and the clock) until the condition holds; fails after 15 s. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // idleFor moves the main looper's clock forward 100 ms each round, so delayed posts such
        // as the knob's idle time can fire; the limit is 15 s.
        long deadline = System.currentTimeMillis() + 15000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50L);
        }
    }

    private <T extends Activity> T open(String model, Class<T> type) {
        // The device model decides which screen the launcher starts: "TELOX TE390" and "telox"
        // lead to TeloxRadioActivity, "PNC580" to RadioTombolActivity.
        ShadowBuild.setModel(model);
        Activity launcher = Robolectric.buildActivity(PeluncurActivity.class).setup().get();
        // The launcher's started intent is checked against the expected class and then used to
        // build that activity.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void press(Activity activity, int keyCode) {
        // A full press is a down event followed by an up event; idle() then runs the handlers they
        // posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teloxJoinsAGroupByListByDigitAndByKnob() throws Exception {
        TeloxRadioActivity telox = open("TELOX TE390", TeloxRadioActivity.class);
        // Two groups are listed because Budi and Citra keep Bravo and Alpha occupied.
        waitFor("both groups listed", () -> ((List) telox.channelMembers).size() == 2);
        assertTrue(telox.binding.channelName.getText().toString().endsWith("Alpha"));

        // ENTER opens the list, DPAD_DOWN moves to the second entry (Bravo), and ENTER again joins
        // it and closes the list.
        press(telox, KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, telox.binding.listPanel.getVisibility());
        press(telox, KeyEvent.KEYCODE_DPAD_DOWN);
        press(telox, KeyEvent.KEYCODE_ENTER);
        waitFor("Bravo by list", () -> currentChannel().equals("Bravo"));
        assertEquals(View.GONE, telox.binding.listPanel.getVisibility());

        // Digit 1 picks the first group, Alpha.
        press(telox, KeyEvent.KEYCODE_1);
        waitFor("Alpha by digit", () -> currentChannel().equals("Alpha"));

        // The label has to show Alpha before the knob step, so the knob starts from the first of
        // two groups.
        waitFor("Alpha shown", () -> telox.binding.channelName.getText().toString().endsWith("Alpha"));
        // After key code 270 the info line already reads "Grup 2/2" while the channel is still
        // Alpha; the join happens only once the next waitFor moves the clock past the idle time.
        press(telox, 270);
        assertEquals("Grup 2/2", telox.binding.channelInfo.getText().toString());
        assertEquals("Alpha", currentChannel());
        waitFor("Bravo by knob after the idle time", () -> currentChannel().equals("Bravo"));
    }

    @Test
    public void tombolPickerJoinsAChannel() throws Exception {
        RadioTombolActivity tombol = open("PNC580", RadioTombolActivity.class);
        waitFor("connected", () -> tombol.binding.channelName.getText().toString().endsWith("Alpha"));

        press(tombol, KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, tombol.binding.panelChannelPicker.getVisibility());
        // The picker has one row per listed channel, so two rows here.
        assertEquals(2, tombol.binding.channelList.getChildCount());
        press(tombol, KeyEvent.KEYCODE_DPAD_DOWN);
        press(tombol, KeyEvent.KEYCODE_ENTER);

        // The picker closes as soon as ENTER is pressed, before the join is confirmed.
        assertEquals(View.GONE, tombol.binding.panelChannelPicker.getVisibility());
        waitFor("Bravo by picker", () -> currentChannel().equals("Bravo"));
        assertTrue(tombol.binding.channelName.getText().length() > 0);
    }

    @Test
    public void teloxPlaysARecordingFromTheHistoryTab() throws Exception {
        // Citra, in this unit's channel, talks for 10 Opus frames; the service keeps them in its history.
        Opus opus = new Opus();
        opus.open(1, 48000, 24000);
        // The transport sends through Citra's link, so the audio arrives in this unit's channel,
        // Alpha.
        VoiceTransport talk = new VoiceTransport(RuntimeEnvironment.getApplication(), null);
        talk.session = citra;
        // 960 samples are 20 ms at 48 kHz.
        short[] pcm = new short[960];
        for (int f = 0; f < 10; f++) {
            for (int i = 0; i < pcm.length; i++) {
                // A 440 Hz sine at amplitude 8000; the sample index f * 960 + i keeps the wave
                // continuous across frame borders.
                pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (f * 960 + i) / 48000.0));
            }
            // The second argument is true only for frame 9, the last of the ten.
            talk.recorder.frameSink.invoke(opus.encode(pcm, 0, pcm.length), f == 9);
            // A 20 ms pause per frame sends the frames at real-time pace.
            Thread.sleep(20L);
        }
        ConnectionService service = ConnectionService.instance();
        // The recording counts as kept once the history for the current group is not empty.
        waitFor("recording kept", () -> service.grupSekarang() != null && !service.histori().forGroup(service.grupSekarang()).isEmpty());

        TeloxRadioActivity telox = open("telox", TeloxRadioActivity.class);
        // DPAD_LEFT then ENTER opens the HISTORI tab, which should hold exactly the one recording.
        press(telox, KeyEvent.KEYCODE_DPAD_LEFT);
        press(telox, KeyEvent.KEYCODE_ENTER);
        assertEquals("HISTORI", telox.binding.listTitle.getText().toString());
        assertEquals(1, telox.binding.listContainer.getChildCount());
        java.util.concurrent.atomic.AtomicInteger pcmBytes = new java.util.concurrent.atomic.AtomicInteger();
        // The listener adds up the PCM bytes written to any AudioTrack.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> pcmBytes.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            press(telox, KeyEvent.KEYCODE_ENTER);
            // 20 ms of 48 kHz mono 16-bit PCM per frame.
            waitFor("recording played", () -> pcmBytes.get() >= 10 * 1920);
        } finally {
            // The listener is registered statically, so it is removed in finally to keep it from
            // counting in other tests.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void teloxMemberTabListsTheChannelAndStartsAPrivateCall() throws Exception {
        TeloxRadioActivity telox = open("telox", TeloxRadioActivity.class);
        waitFor("connected", () -> telox.binding.channelName.getText().toString().endsWith("Alpha"));
        press(telox, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(telox, KeyEvent.KEYCODE_ENTER);
        assertEquals("PENGGUNA", telox.binding.listTitle.getText().toString());
        // The list should show Citra first, then this unit marked "(saya)".
        waitFor("two members", () -> telox.binding.listContainer.getChildCount() == 2);
        assertEquals("Citra", ((android.widget.TextView) telox.binding.listContainer.getChildAt(0)).getText().toString());
        assertEquals("U-A1B2C3 (saya)", ((android.widget.TextView) telox.binding.listContainer.getChildAt(1)).getText().toString());

        // ENTER on the first row, Citra, starts a private call, which the service then reports as
        // "Citra".
        press(telox, KeyEvent.KEYCODE_ENTER);

        assertEquals("Citra", ConnectionService.instance().getPribadi().getValue());
    }
}
