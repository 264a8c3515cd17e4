/*
 * Integration tests of LinkClient against a local Murmur server started once for the class. A
 * superuser peer first builds a channel tree: Alpha with Beta under it, and Locked, whose ACL
 * denies Enter. Each test then connects its own Peer and reads the UI events the client posts. The
 * tests cover the channel tree, an auto-join confirmed or denied by the server, talk and whisper
 * voice, rank broadcasts in text messages, revocation by kick, login rejection, a ping timeout
 * through a relay that stops forwarding, error text and a wire-reader bounds check. Peer reads the
 * static server, so it works only after startServer.
 */
package app.link;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.connection.internal.SendFrameReference;
import app.connection.internal.VoiceTransport;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The voice link against Debian's murmurd (see MurmurServer), plus a relay that goes silent for the ping timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkClientTest {
    private static MurmurServer server;
    private static Peer admin;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server choose a free port, which is read back through server.port().
        server = MurmurServer.start(0);
        admin = new Peer("SuperUser", MurmurServer.SUPERUSER_PASSWORD, "Root", server.port());
        // Waiting for ConnectedState makes sure the admin link is up before any channel or ACL
        // frame is sent on it.
        admin.await(ConnectedState.class, e -> true);
        int alpha = admin.createChannel(0, "Alpha");
        admin.createChannel(alpha, "Beta");
        int locked = admin.createChannel(0, "Locked");
        // ACL{1 channel, 2 inherit, 4 ChanACL{1 here, 2 subs, 5 group "all", 7 deny Enter(0x4)}}
        ContentHolder rule = new ContentHolder(0);
        rule.writeLongField(1, 1L);
        rule.writeLongField(2, 1L);
        // writeString takes the value first and the field number second, the reverse of
        // writeLongField.
        rule.writeString("all", 5);
        rule.writeLongField(7, 4L);
        ContentHolder acl = new ContentHolder(0);
        acl.writeLongField(1, locked);
        acl.writeLongField(2, 1L);
        acl.writeBytes(4, rule.toByteArray());
        // Type 13 is the Mumble ACL message. It puts the deny rule on Locked, which
        // deniedJoinStaysInTheCurrentChannel depends on.
        admin.sendRaw(13, acl.toByteArray());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // The null checks let cleanup run even when startServer failed part-way.
        if (admin != null) admin.close();
        if (server != null) server.stop();
    }

    @Test
    public void connectShowsTheChannelTree() throws Exception {
        Peer anna = new Peer("anna", "", "Root", server.port());
        try {
            ConnectedState connected = anna.await(ConnectedState.class, e -> true);
            // With auto-join set to "Root", the peer stays in the root channel, whose id 0 is
            // checked below.
            assertEquals("Root", connected.channelName);
            assertEquals("anna", connected.username);
            DirectoryState dir = anna.await(DirectoryChangedEvent.class, e -> true).directory;
            List<String> paths = new ArrayList<>();
            for (Object node : dir.channels) paths.add(((NodeInfo) node).path);
            // Paths are channel names joined with "/" from Root down. The list's text is the
            // failure message, so a missing path shows what was found.
            assertTrue(paths.toString(), paths.containsAll(Arrays.asList("Root", "Root/Alpha", "Root/Alpha/Beta", "Root/Locked")));
            assertEquals(0, dir.currentChannelId);
            // selfSession in the directory must equal this client's own session id.
            assertEquals(anna.client.sessionId.intValue(), dir.selfSession);
        } finally {
            anna.close();
        }
    }

    @Test
    public void autoJoinIsConfirmedByTheServer() throws Exception {
        Peer budi = new Peer("budi", "", "Root/Alpha/Beta", server.port());
        try {
            // Only the server's echo of the move names Beta; the join timeout would name Root.
            ConnectedState connected = budi.await(ConnectedState.class, e -> true);
            assertEquals("Beta", connected.channelName);
            // The client's current channel id must be the id its channel-name index resolves for
            // the full path.
            assertEquals(budi.client.channelNames.findIdByPath("Root/Alpha/Beta"), budi.client.currentChannelId);
        } finally {
            budi.close();
        }
    }

    @Test
    public void deniedJoinStaysInTheCurrentChannel() throws Exception {
        Peer citra = new Peer("citra", "", "Root/Locked", server.port());
        try {
            long start = System.currentTimeMillis();
            ConnectedState connected = citra.await(ConnectedState.class, e -> true);
            // Locked's ACL denies Enter, so the client remains in Root.
            assertEquals("Root", connected.channelName);
            // Settled by PermissionDenied, well before the 5 s join timeout.
            assertTrue(System.currentTimeMillis() - start < 4000L);
            // The joining flag must be cleared once the denial settles the join.
            assertFalse(citra.client.joining.get());
        } finally {
            citra.close();
        }
    }

    @Test
    public void voiceFromAnotherClientIsReceived() throws Exception {
        Peer dewi = new Peer("dewi", "", "Root", server.port());
        Peer eko = new Peer("eko", "", "Root", server.port());
        try {
            dewi.await(ConnectedState.class, e -> true);
            eko.await(ConnectedState.class, e -> true);
            // A transport built without a real link whose session is pointed at the second peer's
            // client. A frame fed to the recorder's sink is then sent over that link.
            VoiceTransport transport = new VoiceTransport(RuntimeEnvironment.getApplication(), null);
            transport.session = eko.client;
            byte[] opus = {0x78, 1, 2, 3, 4, 5, 6, 7};
            // Boolean.FALSE marks the frame as not the last of a transmission, which packet.last
            // checks below.
            transport.recorder.frameSink.invoke(opus, Boolean.FALSE);
            VoiceReceivedEvent got = dewi.await(VoiceReceivedEvent.class, e -> true);
            assertEquals("eko", got.speakerName);
            assertEquals(eko.client.sessionId.intValue(), got.packet.session);
            assertArrayEquals(opus, got.packet.opus);
            // Target 0 is plain talk to the speaker's channel in the Mumble voice format. The
            // whisper test below expects 2 instead.
            assertEquals(0, got.packet.target);
            assertFalse(got.packet.last);
        } finally {
            dewi.close();
            eko.close();
        }
    }

    @Test
    public void whisperSlotReachesItsTargetInAnotherChannel() throws Exception {
        Peer fajar = new Peer("fajar", "", "Root", server.port());
        Peer gita = new Peer("gita", "", "Root/Alpha", server.port());
        try {
            fajar.await(ConnectedState.class, e -> true);
            // Skips any earlier ConnectedState until one names Alpha, so this peer has moved
            // before it transmits.
            gita.await(ConnectedState.class, e -> "Alpha".equals(e.channelName));
            // Runs DispatchRunnable kind 1 inline before the frame is sent, with the first peer's
            // session as its only entry.
            new DispatchRunnable(gita.client, 1, Collections.singletonList(fajar.client.sessionId)).run();
            VoiceTransport transport = new VoiceTransport(RuntimeEnvironment.getApplication(), null);
            transport.session = gita.client;
            // With sessionId set on the transport, the frame must arrive as target 2, even though
            // the sender is in Alpha and the receiver in Root.
            transport.sessionId = fajar.client.sessionId;
            transport.recorder.frameSink.invoke(new byte[]{9, 9, 9}, Boolean.TRUE);
            VoiceReceivedEvent got = fajar.await(VoiceReceivedEvent.class, e -> true);
            assertEquals("gita", got.speakerName);
            assertEquals(2, got.packet.target);
            assertTrue(got.packet.last);
        } finally {
            fajar.close();
            gita.close();
        }
    }

    @Test
    public void rankBroadcastInATextMessageIsReported() throws Exception {
        Peer hana = new Peer("hana", "", "Root", server.port());
        try {
            hana.await(ConnectedState.class, e -> true);
            ContentHolder text = new ContentHolder(0);
            // In the Mumble TextMessage, field 3 is a channel id (0, the root) and field 5 is the
            // text.
            text.writeLongField(3, 0L);
            // Spaces before the marker and after the JSON check trimming: the event's payload must
            // be only the JSON.
            text.writeString("  KALSELPTT-RANK: {\"hana\":2} ", 5);
            admin.sendRaw(11, text.toByteArray());
            RankBroadcastEvent got = hana.await(RankBroadcastEvent.class, e -> true);
            // actorName names the sender of the text message, here the superuser.
            assertEquals("SuperUser", got.actorName);
            assertEquals("{\"hana\":2}", got.payload);
        } finally {
            hana.close();
        }
    }

    @Test
    public void kickWithTheMarkerRevokesAccess() throws Exception {
        Peer indra = new Peer("indra", "", "Root", server.port());
        try {
            indra.await(ConnectedState.class, e -> true);
            // The kick reason starts with the revocation marker and two spaces. The event's reason
            // must be the rest, with the spaces stripped.
            admin.client.sendFrame(new UserRemove("SIAGA:DICABUT  unit dilaporkan hilang", indra.client.sessionId));
            RevokedEvent got = indra.await(RevokedEvent.class, e -> true);
            assertEquals("unit dilaporkan hilang", got.reason);
            // After a revocation the client's running flag must be false.
            assertFalse(indra.client.running.get());
        } finally {
            indra.close();
        }
    }

    @Test
    public void wrongPasswordGivesTheRejectText() throws Exception {
        Peer intruder = new Peer("SuperUser", "salah", "Root", server.port());
        try {
            FailedEvent failed = intruder.await(FailedEvent.class, e -> true);
            // The failure text starts with the Mumble reject type name and ": "; the detail itself
            // is the assertion message.
            assertTrue(failed.detail, failed.detail.startsWith("WrongUserPW: "));
        } finally {
            intruder.close();
        }
    }

    @Test
    public void silentPeerEndsTheLinkWithPingTimeout() throws Exception {
        // The relay listens on loopback with a backlog of 1 and sits between this test's client
        // and the real server.
        try (ServerSocket relay = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AtomicBoolean silent = new AtomicBoolean(false);
            Thread accept = new Thread(() -> {
                try {
                    Socket down = relay.accept();
                    Socket up = new Socket("127.0.0.1", server.port());
                    // Bytes from client to server always pass. Only the server-to-client pump can
                    // be muted.
                    pump(down.getInputStream(), up.getOutputStream(), new AtomicBoolean(false));
                    pump(up.getInputStream(), down.getOutputStream(), silent);
                } catch (IOException ignored) {
                    // the test fails on its own timeout
                }
            });
            accept.setDaemon(true);
            accept.start();
            // A 200 ms ping interval makes the ping timeout come quickly once the relay goes
            // silent.
            Peer joko = new Peer("joko", "", "Root", relay.getLocalPort(), 200L);
            try {
                joko.await(ConnectedState.class, e -> true);
                assertTrue(joko.client.isLinkAlive());
                // From here on, pings still reach the server but its replies are dropped, so the
                // client hears nothing back.
                silent.set(true);
                DisconnectedEvent got = joko.await(DisconnectedEvent.class, e -> true);
                assertEquals("ping timeout", got.detail);
                assertFalse(joko.client.isLinkAlive());
            } finally {
                joko.close();
            }
        }
    }

    @Test
    public void errorTextIsTheCauseChain() {
        // An EOFException maps to the fixed text for the server closing the connection.
        assertEquals("server menutup koneksi", LinkClient.formatError(new EOFException()));
        // Messages are joined cause by cause with " <- ". The inner exception's message is only a
        // space, so the exception's simple class name, IOException, stands in its place.
        assertEquals("Connection refused <- IOException",
                LinkClient.formatError(new IOException("Connection refused", new IOException(" "))));
    }

    @Test
    public void aLengthPastThePayloadEndIsAProtocolError() {
        // field 1, wire type 2, length 2147483647 (varint ff ff ff ff 07), then one byte
        WireReader reader = new WireReader(new byte[]{0x0a, -1, -1, -1, -1, 0x07, 0x01});
        // next() reads the tag. readBytes must then reject the 2147483647-byte length, since only
        // one byte follows it.
        assertTrue(reader.next());
        try {
            reader.readBytes();
            fail("the length runs past the payload");
        } catch (ProtocolException expected) {
            assertEquals("length-delimited melewati akhir payload", expected.getMessage());
        }
    }

    /** Copies bytes until the stream ends; while mute is set they are read and dropped. */
    private static void pump(InputStream in, OutputStream out, AtomicBoolean mute) {
        // Each pump runs on its own daemon thread, so a read blocked on a socket never keeps the
        // JVM alive.
        Thread t = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    // Muted bytes are still read, so the sending side never stalls on a full
                    // socket buffer.
                    if (!mute.get()) {
                        out.write(buf, 0, n);
                        out.flush();
                    }
                }
            } catch (IOException ignored) {
                // one side closed
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** One LinkClient connected through the app's own connect task, with its events queued. */
    static final class Peer {
        /**
         * An unbounded queue, filled from the client's UI callback on the client's thread and
         * drained by await on the test thread.
         */
        final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
        final LinkClient client;

        Peer(String user, String password, String autoJoin, int port) throws Exception {
            // The default ping interval is 5000 ms.
            this(user, password, autoJoin, port, 5000L);
        }

        Peer(String user, String password, String autoJoin, int port, long pingInterval) throws Exception {
            client = new LinkClient(server.socketFactory(),
                    new SendFrameReference(2, null, Object.class, "log", "log(CLjava/lang/String;)V", 0, 0));
            // Set before the connect task is submitted below, so the link uses this interval from
            // the start.
            client.pingInterval = pingInterval;
            client.uiCallback = (Function1<Object, Unit>) event -> {
                events.add(event);
                return Unit.INSTANCE;
            };
            // The heartbeat supplier always answers false.
            Function0<Boolean> noHeartbeat = () -> Boolean.FALSE;
            // Connecting runs on the client's executor, so the constructor returns at once and
            // results arrive later as events.
            client.executor.submit(new DispatchRunnable(client, 0, new ConnectionParams("127.0.0.1", port, user,
                    password, autoJoin, new ArrayList(), "test", noHeartbeat)));
        }

        /** The next event of the type that matches, skipping others; fails after 5 s. */
        <T> T await(Class<T> type, Predicate<T> match) throws InterruptedException {
            long deadline = System.currentTimeMillis() + 5000L;
            while (true) {
                // Polls for the time left, at least 1 ms, so a deadline that has just passed still
                // gets one short poll. Events of another type, or that fail the match, are
                // discarded for good.
                Object e = events.poll(Math.max(1L, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
                if (e == null) throw new AssertionError("no " + type.getSimpleName() + " within 5 s");
                if (type.isInstance(e) && match.test(type.cast(e))) return type.cast(e);
            }
        }

        /** Creates a permanent channel (ChannelState without an id) and returns the id the server gave it. */
        int createChannel(int parent, String name) throws Exception {
            ContentHolder body = new ContentHolder(0);
            // In ChannelState, field 2 is the parent and field 3 the name. With no channel id
            // given, the server creates a new channel.
            body.writeLongField(2, parent);
            body.writeString(name, 3);
            sendRaw(7, body.toByteArray());
            Integer id = null;
            // Keeps reading directory updates until one contains a channel with this name. If none
            // does, await fails after 5 s.
            while (id == null) {
                DirectoryState dir = await(DirectoryChangedEvent.class, e -> true).directory;
                for (Object node : dir.channels) {
                    if (name.equals(((NodeInfo) node).name)) id = ((NodeInfo) node).id;
                }
            }
            return id;
        }

        /** Admin tooling: a frame of a type the app never sends. */
        void sendRaw(int type, byte[] body) throws IOException {
            // Holds the client's send lock, so this frame's bytes never interleave with frames the
            // client writes itself.
            synchronized (client.sendLock) {
                DataOutputStream out = new DataOutputStream(client.output);
                // Mumble TCP framing: a 2-byte type and a 4-byte length before the body, both
                // big-endian as DataOutputStream writes them.
                out.writeShort(type);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            }
        }

        void close() {
            // Disconnects first, then shuts down the executor so the peer's threads do not outlive
            // the test.
            client.disconnect();
            client.executor.shutdownNow();
        }
    }
}
