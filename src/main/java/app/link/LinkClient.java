/*
 * Keeps a client link to a voice server over a framed byte stream. readFrames reads each frame,
 * decodes it into a message, updates a channel tree and a member table keyed by session, and
 * reports changes to the UI through uiCallback; sendFrame writes frames under sendLock. A
 * ServerSync frame starts the session: it records the own session id, starts the ping and
 * heartbeat timers, subscribes to listen channels and begins the auto-join. The outcome of that
 * join arrives as a later UserState, a PermissionDenied or the join timeout. disconnect stops the
 * read loop, cancels the three timers and closes the socket. The reading thread, timer threads and
 * callers share state through volatile fields and atomic flags.
 */
package app.link;

import app.connection.internal.SendFrameReference;
import app.license.AppUtils;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLSocketFactory;

import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public final class LinkClient {
    public final SSLSocketFactory sslFactory;
    /**
     * Time source invoked for every timestamp in this class (Ping payloads, lastSentTime,
     * lastReceivedTime); its result is read as a Number's long value.
     */
    public final Function0 clock;
    /**
     * Invoked with a level character, 'w' or 'i' here, and a message text.
     */
    public final SendFrameReference logger;

    // KONEKSI
    public volatile Socket socket;
    /**
     * Null until connected and again after disconnect; while it is null, sendFrame throws
     * IllegalStateException before taking sendLock.
     */
    public volatile OutputStream output;
    /**
     * Runs a WatchdogTask every pingInterval ms; ServerSync replaces it and disconnect cancels it.
     */
    public volatile Timer pingTimer;
    /**
     * Runs a HeartbeatTask every 500 ms after ServerSync; it is cancelled and replaced on each new
     * ServerSync.
     */
    public volatile Timer heartbeatTimer;

    /**
     * Set true by ServerSync and not cleared by any method shown; it gates snapshots and roster
     * pushes from directory frames, and isLinkAlive also requires it.
     */
    public volatile boolean sessionActive;
    /**
     * Connection parameters of the session ServerSync accepted; a UserState for the own session
     * reads its username when the own channel changes.
     */
    public volatile ConnectionParams activeSession;

    // Direktori channel & user
    public final Set listeningChannels;
    /**
     * Channel tree: its nodes map channel id to a TreeNode holding parentId and name, filled by
     * ChannelState and pruned by ChannelRemove.
     */
    public final PathTree channelNames;
    /**
     * Member table: its nodes map session id to a VoiceMemberDraft, filled by UserState and pruned
     * by UserRemove.
     */
    public final PathTree userTable;

    /**
     * Own session from the last ServerSync, null before; it is used to skip own voice packets,
     * detect own removal and find the own member entry.
     */
    public volatile Integer sessionId;
    /**
     * Null until joinChannel runs, and reset to null when the occupied channel disappears from the
     * tree.
     */
    public volatile Integer currentChannelId;

    /**
     * Held for the whole header-and-body write in sendFrame, so frames sent from the reading
     * thread, timers and callers never interleave on the stream.
     */
    public final Object sendLock = new Object();
    public final ExecutorService executor;
    /**
     * The read loop continues while this is true; disconnect, a Reject frame and a revocation
     * clear it.
     */
    public final AtomicBoolean running;
    /**
     * True only while an auto-join move request is pending; PermissionDenied uses compareAndSet on
     * it so the fallback join runs at most once, and joinChannel and disconnect clear it.
     */
    public final AtomicBoolean joining;

    /**
     * Period of the watchdog timer in ms; isLinkAlive allows twice this since the last receive, so
     * 10000 ms with the default.
     */
    public volatile long pingInterval = 5000L;

    /**
     * Prefix of a UserRemove reason for the own session that ends the link with a RevokedEvent
     * instead of removing a member; the match is case-sensitive.
     */
    public final String superAdminMarker = "SIAGA:DICABUT";

    /**
     * Receives every UI event; each use reads it once into a local, so one event goes to one
     * callback even if the field is swapped meanwhile.
     */
    public volatile Function1 uiCallback = ErrorMapper.IGNORE;

    // Watchdog heartbeat
    public volatile long lastSentTime;
    /**
     * Refreshed only by ServerSync and by each Ping received; isLinkAlive measures silence from
     * this value.
     */
    public volatile long lastReceivedTime;
    /**
     * One-shot timer that fires a JoinTimeoutTask 5000 ms after a move request; joinChannel and
     * disconnect cancel it.
     */
    public volatile Timer joinTimer;

    /**
     * The clock is fixed to CurrentTimeMillisRef.INSTANCE regardless of callers; nothing connects
     * here, so socket and output stay null until set elsewhere.
     */
    public LinkClient(final SSLSocketFactory sslFactory, final SendFrameReference logger) {
        final CurrentTimeMillisRef clock = CurrentTimeMillisRef.INSTANCE;
        this.sslFactory = sslFactory;
        this.clock = clock;
        this.logger = logger;

        // The synchronized wrapper lets ServerSync on the reading thread and snapshot copies share
        // the set; the LinkedHashSet keeps insertion order.
        this.listeningChannels = Collections.synchronizedSet(new LinkedHashSet<>());
        this.channelNames = new PathTree(0);
        this.userTable = new PathTree(1);

        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
        this.running = new AtomicBoolean(false);
        this.joining = new AtomicBoolean(false);
    }

    // PUBLIC API

    public final void disconnect() {
        // Clearing running first makes readFrames leave at its next loop check; closing the socket
        // below ends a read blocked on that socket's stream with an exception.
        this.running.set(false);

        // Each timer field is read once into a local, so the null check and the cancel act on the
        // same instance even if another thread replaces the field.
        final Timer ping = this.pingTimer;
        if (ping != null) {
            ping.cancel();
        }
        this.pingTimer = null;
        final Timer heartbeat = this.heartbeatTimer;
        if (heartbeat != null) {
            heartbeat.cancel();
        }
        this.heartbeatTimer = null;
        final Timer join = this.joinTimer;
        if (join != null) {
            join.cancel();
        }
        this.joinTimer = null;
        // Cleared so a PermissionDenied handled after this point does not start a fallback join.
        this.joining.set(false);

        // A failure while closing is captured by createFailure and dropped; socket and output are
        // nulled regardless.
        try {
            final Socket s = this.socket;
            if (s != null) {
                s.close();
            }
        } catch (final Throwable e) {
            ResultKt.createFailure(e);
        }
        this.socket = null;
        // With output null, any later sendFrame or sendHeartbeat fails instead of writing to the
        // closed socket.
        this.output = null;
    }

    /**
     * Builds a full directory view and pushes it as one DirectoryChangedEvent: the channel list,
     * members sorted with SortComparator(1), member counts per listed channel, the current channel
     * and own session (-1 when unknown) and a copy of listeningChannels. Example: channels 1 and 2
     * with members in channels 1, 1 and 3 give counts {1=2, 2=0}; the member in 3 is not counted
     * because 3 is not listed.
     */
    public final void publishSnapshot() {
        final List chList = this.channelNames.listNodes();
        final Function1 callback = this.uiCallback;

        // Salin draf anggota menjadi VoiceMember lalu urutkan.
        final Iterable memberEntries = this.userTable.nodes.entrySet();
        // Presized to the entry count; collectionSizeOrDefault falls back to 10 only for iterables
        // that are not collections.
        final ArrayList members = new ArrayList(CollectionsKt.collectionSizeOrDefault(memberEntries, 10));
        for (final Map.Entry entry : (Iterable<Map.Entry>) memberEntries) {
            final Integer session = (Integer) entry.getKey();
            final VoiceMemberDraft draft = (VoiceMemberDraft) entry.getValue();
            members.add(new VoiceMember(session, draft.name, draft.channelId, draft.mute,
                    draft.deaf, draft.selfMute, draft.selfDeaf, draft.userId));
        }
        // sortedWith returns a new list, so the member copies never share order with the table.
        final List users = CollectionsKt.sortedWith(members, new SortComparator(1));

        // Jumlah anggota per channel.
        final int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(chList, 10));
        final LinkedHashMap userCountByChannel = new LinkedHashMap(
                mapCapacity < 16 ? 16 : mapCapacity);

        final Iterator iterator = chList.iterator();
        while (iterator.hasNext()) {
            final NodeInfo node = (NodeInfo) iterator.next();
            final Integer key = node.id;

            // Scans every member once per channel, so cost grows as channels times members; the
            // overflow branch is reached only past Integer.MAX_VALUE matches.
            final Collection values = this.userTable.nodes.values();
            int c = 0;
            if (!values.isEmpty()) {
                for (final Iterator it2 = values.iterator(); it2.hasNext(); ) {
                    final Object element = it2.next();
                    if (((VoiceMemberDraft) element).channelId == node.id && ++c < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            userCountByChannel.put(key, c);
        }

        final Integer current = this.currentChannelId;
        // Uses -1 for the current channel and own session while they are still unknown.
        final int chId = current != null ? current : -1;
        final Integer self = this.sessionId;
        final int selfSession = self != null ? self : -1;

        final DirectoryState args = new DirectoryState(chList, users,
                userCountByChannel, chId, selfSession,
                CollectionsKt.toSet(this.listeningChannels));
        callback.invoke(new DirectoryChangedEvent(args));
    }

    /** Kirim daftar nama anggota di channel yang ditempati ke UI. */
    public final void sendMemberList() {
        // Without a current channel no roster event is sent at all.
        final Integer chId = this.currentChannelId;
        if (chId == null) return;
        final int channelId = chId;
        final Function1 callback = this.uiCallback;

        // Keeps members of the current channel, takes their names and sorts them ignoring case,
        // duplicates kept; names b, A, c arrive as A, b, c.
        final Iterable list = this.userTable.nodes.values();
        final ArrayList filtered = new ArrayList();
        for (final Object element : list) {
            if (((VoiceMemberDraft) element).channelId == channelId) {
                filtered.add(element);
            }
        }
        final ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));
        final Iterator it = filtered.iterator();
        while (it.hasNext()) {
            names.add(((VoiceMemberDraft) it.next()).name);
        }

        final Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
        final List roster = CollectionsKt.sortedWith(names, comparator);
        callback.invoke(new RosterChangedEvent(roster));
    }

    /**
     * Example: with pingInterval 5000, 10000 ms since the last Ping or ServerSync still counts as
     * alive and 10001 ms does not; when running or sessionActive is false the clock is not read.
     */
    public final boolean isLinkAlive() {
        if (!this.running.get() || !this.sessionActive) return false;
        final long now = ((Number) this.clock.invoke()).longValue();
        final long timeout = this.pingInterval * 2;
        return now - this.lastReceivedTime <= timeout;
    }

    /**
     * The connection service's keep-alive: a Ping now. False, and nothing sent, when the link is not
     * alive; false when the send fails.
     */
    public final boolean sendHeartbeat() {
        if (!isLinkAlive()) return false;
        try {
            // The Ping carries the current clock value; any Throwable from sendFrame, including
            // the IllegalStateException for a missing output, turns into false.
            sendFrame(new Ping(((Number) this.clock.invoke()).longValue()));
            return true;
        } catch (final Throwable e) {
            return false;
        }
    }

    // RECEIVERS

    /** Baca dan proses frame dari server selama koneksi berjalan. */
    public final void readFrames(final InputStream raw, final ConnectionParams params) {
        // Each iteration reads one frame: an unsigned 16-bit type, a signed 32-bit length and
        // exactly that many payload bytes. The loop ends normally only when running is false at
        // the top, or by return after a Reject or revocation; EOF and read errors propagate to the
        // caller through sneakyThrow.
        try {
            while (this.running.get()) {
                // DataInputStream adds no buffering of its own, so wrapping raw anew for every
                // frame reads straight from raw without losing bytes.
                final DataInputStream in = new DataInputStream(raw);
                final int type = in.readUnsignedShort();
                final int length = in.readInt();
                // Checked before allocation: a length of 9000000 throws ProtocolException naming
                // the size and type, while 8388608 bytes (8 MiB) is still accepted.
                if (length < 0 || length > 8388608) {
                    throw new ProtocolException("frame terlalu besar: " + length + " byte (tipe " + type + ")");
                }
                final byte[] payload = new byte[length];
                // Blocks until the whole payload is read; a stream that ends early throws
                // EOFException, which leaves the loop.
                in.readFully(payload);

                // Cari jenis frame dari kode tipenya; frame tak dikenal dilewati.
                MessageType frameType = null;
                // Linear lookup by wire code, so two MessageType entries with the same code would
                // resolve to the first one.
                final Iterator entries = MessageType.ENTRIES.iterator();
                while (entries.hasNext()) {
                    final MessageType candidate = (MessageType) entries.next();
                    if (candidate.code == type) {
                        frameType = candidate;
                        break;
                    }
                }
                // The payload of an unknown type was already consumed, so skipping it keeps the
                // stream aligned on the next frame header.
                if (frameType == null) continue;

                final AppUtils msg;
                // Branches on the enum ordinal, not the wire code. Reordering MessageType
                // declarations changes which parser runs. Ordinal 12 and anything above 15 fall
                // through to RawMessage.
                switch (frameType.ordinal()) {
                    // Every parser below walks the payload field by field: it starts from
                    // defaults, keeps the last value when a tag repeats and skips unknown tags. An
                    // empty payload therefore yields all defaults, here Version(0, "", "", "").
                    case 0: {
                        final WireReader reader = new WireReader(payload);
                        String release = "";
                        String os = "";
                        String osVersion = "";
                        int version = 0;
                        while (reader.next()) {
                            switch (reader.tag) {
                                case 1:
                                    version = (int) reader.readVarint();
                                    break;
                                case 2:
                                    release = reader.readString();
                                    break;
                                case 3:
                                    os = reader.readString();
                                    break;
                                case 4:
                                    osVersion = reader.readString();
                                    break;
                                default:
                                    reader.skip();
                                    break;
                            }
                        }
                        msg = new Version(version, release, os, osVersion);
                        break;
                    }
                    case 1:
                        // Keeps the payload bytes as they are; the voice header is decoded in the
                        // UdpTunnel branch below.
                        msg = new UdpTunnel(payload);
                        break;
                    case 2: {
                        final WireReader reader = new WireReader(payload);
                        String username = "";
                        String password = "";
                        boolean opus = false;
                        while (reader.next()) {
                            switch (reader.tag) {
                                case 1:
                                    username = reader.readString();
                                    break;
                                case 2:
                                    password = reader.readString();
                                    break;
                                case 5:
                                    // Any nonzero varint reads as true.
                                    opus = reader.readVarint() != 0L;
                                    break;
                                default:
                                    reader.skip();
                                    break;
                            }
                        }
                        msg = new Authenticate(username, password, opus);
                        break;
                    }
                    case 3: {
                        final WireReader reader = new WireReader(payload);
                        long timestamp = 0L;
                        while (reader.next()) {
                            if (reader.tag == 1) {
                                timestamp = reader.readVarint();
                                continue;
                            }
                            reader.skip();
                        }
                        msg = new Ping(timestamp);
                        break;
                    }
                    case 4: {
                        final WireReader reader = new WireReader(payload);
                        String reason = "";
                        int rejectType = 0;
                        while (reader.next()) {
                            switch (reader.tag) {
                                case 1:
                                    rejectType = (int) reader.readVarint();
                                    break;
                                case 2:
                                    reason = reader.readString();
                                    break;
                                default:
                                    reader.skip();
                                    break;
                            }
                        }
                        msg = new Reject(reason, rejectType);
                        break;
                    }
                    case 5: {
                        final WireReader reader = new WireReader(payload);
                        String welcomeText = "";
                        int session = 0;
                        while (reader.next()) {
                            switch (reader.tag) {
                                case 1:
                                    // Varints are cast to int, so values above the int range are
                                    // truncated.
                                    session = (int) reader.readVarint();
                                    break;
                                case 3:
                                    welcomeText = reader.readString();
                                    break;
                                default:
                                    reader.skip();
                                    break;
                            }
                        }
                        msg = new ServerSync(welcomeText, session);
                        break;
                    }
                    case 6: {
                        final WireReader reader = new WireReader(payload);
                        int channelId = 0;
                        while (reader.next()) {
                            if (reader.tag == 1) {
                                channelId = (int) reader.readVarint();
                                continue;
                            }
                            reader.skip();
                        }
                        msg = new ChannelRemove(channelId);
                        break;
                    }
                    case 7: {
                        final WireReader reader = new WireReader(payload);
                        int channelId = 0;
                        // parentId and name stay null when the frame omits them, so the
                        // ChannelState branch below can keep existing values instead of
                        // overwriting them with 0 or "".
                        Integer parentId = null;
                        String name = null;
                        while (reader.next()) {
                            switch (reader.tag) {
                                case 1:
                                    channelId = (int) reader.readVarint();
                                    break;
                                case 2:
                                    parentId = (int) reader.readVarint();
                                    break;
                                case 3:
                                    name = reader.readString();
                                    break;
                                default:
                                    reader.skip();
                                    break;
                            }
                        }
                        msg = new ChannelState(channelId, parentId, name);
                        break;
                    }
                    case 8: {
                        final WireReader reader = new WireReader(payload);
                        String reason = "";
                        int session = 0;
                        while (reader.next()) {
                            switch (reader.tag) {
                                case 1:
                                    session = (int) reader.readVarint();
                                    break;
                                case 3:
                                    reason = reader.readString();
                                    break;
                                default:
                                    reader.skip();
                                    break;
                            }
                        }
                        msg = new UserRemove(reason, session);
                        break;
                    }
                    case 9: {
                        // Tags 21 and 22 may repeat; every occurrence appends one channel id to
                        // the matching list.
                        final ArrayList listenAdd = new ArrayList();
                        final ArrayList listenRemove = new ArrayList();
                        final WireReader reader = new WireReader(payload);
                        // Every field is boxed and null when absent, so a UserState frame changes
                        // only the fields it carries.
                        Integer session = null;
                        String name = null;
                        Integer channelId = null;
                        Integer actor = null;
                        Boolean muted = null;
                        Boolean deafened = null;
                        Boolean selfMuted = null;
                        Boolean selfDeafened = null;
                        Integer userId = null;
                        while (reader.next()) {
                            switch (reader.tag) {
                                case 1:
                                    session = (int) reader.readVarint();
                                    break;
                                case 2:
                                    actor = (int) reader.readVarint();
                                    break;
                                case 3:
                                    name = reader.readString();
                                    break;
                                case 4:
                                    userId = (int) reader.readVarint();
                                    break;
                                case 5:
                                    channelId = (int) reader.readVarint();
                                    break;
                                case 6:
                                    muted = reader.readVarint() != 0L;
                                    break;
                                case 7:
                                    deafened = reader.readVarint() != 0L;
                                    break;
                                case 9:
                                    selfMuted = reader.readVarint() != 0L;
                                    break;
                                case 10:
                                    selfDeafened = reader.readVarint() != 0L;
                                    break;
                                case 21:
                                    listenAdd.add(Integer.valueOf((int) reader.readVarint()));
                                    break;
                                case 22:
                                    listenRemove.add(Integer.valueOf((int) reader.readVarint()));
                                    break;
                                default:
                                    reader.skip();
                                    break;
                            }
                        }
                        msg = new UserState(session, name, channelId, actor, muted, deafened,
                                selfMuted, selfDeafened, listenAdd, listenRemove, userId);
                        break;
                    }
                    case 10: {
                        final WireReader reader = new WireReader(payload);
                        String message = "";
                        Integer actor = null;
                        while (reader.next()) {
                            switch (reader.tag) {
                                case 1:
                                    actor = (int) reader.readVarint();
                                    break;
                                case 5:
                                    message = reader.readString();
                                    break;
                                default:
                                    reader.skip();
                                    break;
                            }
                        }
                        msg = new TextMessage(actor, message);
                        break;
                    }
                    case 11: {
                        final WireReader reader = new WireReader(payload);
                        String reason = "";
                        int denyType = 0;
                        while (reader.next()) {
                            switch (reader.tag) {
                                case 4:
                                    reason = reader.readString();
                                    break;
                                case 5:
                                    denyType = (int) reader.readVarint();
                                    break;
                                default:
                                    reader.skip();
                                    break;
                            }
                        }
                        msg = new PermissionDenied(reason, denyType);
                        break;
                    }
                    case 13: {
                        final ArrayList sessions = new ArrayList();
                        final WireReader reader = new WireReader(payload);
                        int id = 0;
                        while (reader.next()) {
                            if (reader.tag == 1) {
                                id = (int) reader.readVarint();
                            } else if (reader.tag == 2) {
                                // Pesan bersarang: ambil setiap field 1 sebagai sesi.
                                final WireReader nested = new WireReader(reader.readBytes());
                                while (nested.next()) {
                                    if (nested.tag == 1) {
                                        sessions.add(Integer.valueOf((int) nested.readVarint()));
                                        continue;
                                    }
                                    nested.skip();
                                }
                            } else {
                                reader.skip();
                            }
                        }
                        msg = new VoiceTarget(id, sessions);
                        break;
                    }
                    case 14: {
                        final WireReader reader = new WireReader(payload);
                        boolean opus = false;
                        while (reader.next()) {
                            if (reader.tag == 4) {
                                opus = reader.readVarint() != 0L;
                                continue;
                            }
                            reader.skip();
                        }
                        msg = new CodecVersion(opus);
                        break;
                    }
                    case 15: {
                        final WireReader reader = new WireReader(payload);
                        int channelId = 0;
                        while (reader.next()) {
                            if (reader.tag == 1) {
                                channelId = (int) reader.readVarint();
                                continue;
                            }
                            reader.skip();
                        }
                        msg = new PermissionQuery(channelId);
                        break;
                    }
                    default:
                        // RawPacket keeps the type and the untouched payload; no branch below
                        // handles it.
                        msg = new RawPacket(frameType, payload);
                        break;
                }

                // The reason is logged, the loop stopped and FailedEvent sent, then the method
                // returns normally; timers and socket are left as they are for disconnect.
                if (msg instanceof Reject) {
                    this.logger.invoke('w', "Server menolak: " + ((Reject) msg).getReasonText());

                    this.running.set(false);
                    final Function1 cb = this.uiCallback;
                    cb.invoke(new FailedEvent(((Reject) msg).getReasonText()));
                    return;
                } else if (msg instanceof ChannelState) {
                    final ChannelState state = (ChannelState) msg;
                    // An unknown channel id creates a node with the given parent (possibly null)
                    // and the name or ""; a known id only takes fields the frame carries.
                    final HashMap nodes = this.channelNames.nodes;
                    final TreeNode node = (TreeNode) nodes.get(state.channelId);
                    if (node == null) {
                        final TreeNode created = new TreeNode();
                        created.parentId = state.parent;
                        created.name = state.name != null ? state.name : "";
                        nodes.put(state.channelId, created);
                    } else {
                        if (state.parent != null) {
                            node.parentId = state.parent.intValue();
                        }
                        if (state.name != null) {
                            node.name = state.name;
                        }
                    }
                    // Before ServerSync the frames only build the tree; no snapshot is published.
                    if (this.sessionActive) this.publishSnapshot();

                } else if (msg instanceof ChannelRemove) {
                    // Hapus channel beserta seluruh turunannya.
                    final HashSet removed = new HashSet();
                    removed.add(((ChannelRemove) msg).channelId);
                    final HashMap nodes = this.channelNames.nodes;
                    boolean grew = true;
                    while (grew) {
                        final LinkedHashMap children = new LinkedHashMap();
                        for (final Map.Entry entry : (Set<Map.Entry>) nodes.entrySet()) {
                            if (removed.contains(((TreeNode) entry.getValue()).parentId)
                                    && !removed.contains(entry.getKey())) {
                                children.put(entry.getKey(), entry.getValue());
                            }
                        }
                        // addAll returns false once a pass finds no new ids, which ends the loop.
                        grew = removed.addAll(children.keySet());
                    }
                    for (final Number id : (HashSet<Number>) removed) {
                        nodes.remove(Integer.valueOf(id.intValue()));
                    }

                    // The occupied channel counts as gone when its node is missing or has a null
                    // name; currentChannelId is cleared but no join is sent, so a later placement
                    // must arrive from the server.
                    final Integer current = this.currentChannelId;
                    if (current != null) {
                        final TreeNode node = (TreeNode) this.channelNames.nodes.get(current);
                        if ((node != null ? node.name : null) == null) {
                            this.logger.invoke('w', "Channel yang ditempati dihapus dari server. Menunggu penempatan baru.");
                            this.currentChannelId = null;
                        }
                    }
                    if (this.sessionActive) this.publishSnapshot();

                } else if (msg instanceof UserState) {
                    // A frame without a session skips the table update but still runs the
                    // own-channel checks and snapshot below.
                    final UserState state = (UserState) msg;
                    final Integer session = state.session;
                    if (session != null) {
                        final HashMap nodes = this.userTable.nodes;
                        final VoiceMemberDraft member = (VoiceMemberDraft) nodes.get(session);
                        if (member == null) {
                            final VoiceMemberDraft created = new VoiceMemberDraft();
                            created.name = state.name != null ? state.name : "";
                            // A new member with no channel in the frame is placed in channel 0.
                            created.channelId = state.channelId != null ? state.channelId.intValue() : 0;
                            created.userId = state.userId;
                            created.mute = state.mute != null ? state.mute.booleanValue() : false;
                            created.deaf = state.deaf != null ? state.deaf.booleanValue() : false;
                            created.selfMute = state.selfMute != null ? state.selfMute.booleanValue() : false;
                            created.selfDeaf = state.selfDeaf != null ? state.selfDeaf.booleanValue() : false;
                            nodes.put(session, created);
                        } else {
                            // Listen lists and actor are parsed but never applied to the member
                            // table.
                            if (state.name != null) {
                                member.name = state.name;
                            }
                            if (state.channelId != null) {
                                member.channelId = state.channelId.intValue();
                            }
                            if (state.userId != null) {
                                member.userId = state.userId.intValue();
                            }
                            if (state.mute != null) {
                                member.mute = state.mute;
                            }
                            if (state.deaf != null) {
                                member.deaf = state.deaf;
                            }
                            if (state.selfMute != null) {
                                member.selfMute = state.selfMute;
                            }
                            if (state.selfDeaf != null) {
                                member.selfDeaf = state.selfDeaf;
                            }
                        }
                    }

                    // When the frame is for the own session and names a channel other than
                    // currentChannelId, joinChannel adopts it; this is also how a pending
                    // auto-join completes and its timer is cancelled. Example: current 3, frame
                    // session=self channel=4 gives joinChannel(username, 4). Any other frame only
                    // refreshes the roster while a channel is occupied.
                    final Integer self = this.sessionId;
                    if (self != null) {
                        final int selfSess = self;
                        if (this.sessionActive) {
                            final ConnectionParams p = this.activeSession;
                            if (p != null) {
                                if (state.session != null && state.session.intValue() == selfSess
                                        && state.channelId != null) {
                                    if (!Intrinsics.areEqual(this.currentChannelId, state.channelId)) {
                                        this.joinChannel(p.username, state.channelId);
                                    } else if (this.currentChannelId != null) {
                                        this.sendMemberList();
                                    }
                                } else if (this.currentChannelId != null) {
                                    this.sendMemberList();
                                }
                            }
                        }
                    }

                    // joinChannel above already published a snapshot, so an own channel change
                    // sends two snapshots.
                    if (this.sessionActive) this.publishSnapshot();

                } else if (msg instanceof UserRemove) {
                    // Own removal whose reason starts with superAdminMarker stops the loop and
                    // reports the rest of the reason trimmed, so marker plus "  text " gives
                    // "text". Own removal without the marker just deletes the entry like any other
                    // member.
                    final UserRemove remove = (UserRemove) msg;
                    final Integer self = this.sessionId;
                    final boolean isSelf = self != null && remove.session == self.intValue();
                    if (isSelf && StringsKt.startsWith(remove.reason, this.superAdminMarker, false)) {
                        this.logger.invoke('w', "Akses dicabut superadmin: ".concat(remove.reason));
                        this.running.set(false);
                        final Function1 cb = this.uiCallback;
                        final String reason = StringsKt.trim(
                                StringsKt.removePrefix(remove.reason, this.superAdminMarker)).toString();
                        cb.invoke(new RevokedEvent(reason));
                        return;
                    }
                    this.userTable.nodes.remove(Integer.valueOf(remove.session));
                    if (this.sessionActive) {
                        this.sendMemberList();
                        this.publishSnapshot();
                    }

                } else if (msg instanceof ServerSync) {
                    // lastReceivedTime is reset here so isLinkAlive does not fail at once on a
                    // session started after a long silence.
                    final ServerSync sync = (ServerSync) msg;
                    this.sessionId = sync.session;
                    this.sessionActive = true;
                    this.activeSession = params;
                    this.lastReceivedTime = ((Number) this.clock.invoke()).longValue();

                    this.logger.invoke('i', "ServerSync session=" + sync.session);

                    final Timer oldPing = this.pingTimer;
                    if (oldPing != null) {
                        oldPing.cancel();
                    }
                    // Daemon timer; the first run comes after pingInterval and then every
                    // pingInterval, using the value read now, so later changes to pingInterval
                    // apply only after the next ServerSync.
                    final Timer newPing = new Timer("kalselptt-link-ping", true);
                    newPing.schedule(new WatchdogTask(0, this), this.pingInterval, this.pingInterval);
                    this.pingTimer = newPing;

                    // Timer denyut
                    final Timer oldHeartbeat = this.heartbeatTimer;
                    if (oldHeartbeat != null) {
                        oldHeartbeat.cancel();
                    }
                    this.heartbeatTimer = null;
                    // Daemon timer that runs HeartbeatTask with these params every 500 ms,
                    // starting 500 ms from now.
                    final Timer newHeartbeat = new Timer("kalselptt-link-denyut", true);
                    newHeartbeat.schedule(new HeartbeatTask(this, params), 500L, 500L);
                    this.heartbeatTimer = newHeartbeat;

                    // Listen paths are resolved through the channel tree; unknown paths are logged
                    // and skipped and duplicates collapse in first-seen order, so paths A, B, A
                    // with B missing give [idA].
                    this.listeningChannels.clear();
                    final ArrayList resolved = new ArrayList();
                    final Iterator it = params.listenPaths.iterator();
                    while (it.hasNext()) {
                        final String listenPath = (String) it.next();
                        final Integer id = this.channelNames.findIdByPath(listenPath);
                        if (id == null) {
                            this.logger.invoke('w',
                                    "Channel pantauan '" + listenPath + "' tidak ada di server \u2014 dilewati.");
                        } else if (!resolved.contains(id)) {
                            resolved.add(id);
                        }
                    }
                    if (!resolved.isEmpty()) {
                        boolean subscribed;
                        try {
                            // One UserState frame carries all resolved ids; a write failure is
                            // logged and the session continues without listen channels.
                            this.sendFrame(new UserState(this.sessionId, null, resolved, 1776));
                            subscribed = true;
                        } catch (final Throwable e) {
                            subscribed = false;
                            this.logger.invoke('w', "Gagal memasang pantauan channel: " + e.getMessage());
                        }
                        if (subscribed) {
                            this.listeningChannels.addAll(resolved);
                            this.logger.invoke('i',
                                    "Memantau " + resolved.size() + " channel tambahan: "
                                            + CollectionsKt.joinToString(params.listenPaths, ", ", "", "", -1, "...", null));
                        }
                    }

                    // The own member entry gives the fallback channel, 0 when the own UserState
                    // has not arrived yet. An unknown target path logs all known paths sorted and
                    // stays at that fallback; a target equal to it is joined at once; otherwise a
                    // move request is sent and a 5000 ms JoinTimeoutTask holds the fallback
                    // channel.
                    final Integer targetPath = this.channelNames.findIdByPath(params.autoJoinPath);
                    final VoiceMemberDraft selfMember = (VoiceMemberDraft) this.userTable.nodes.get(sync.session);
                    final int curId = selfMember != null ? selfMember.channelId : 0;

                    if (targetPath == null) {
                        // Every channel id is turned into its full path so the warning lists what
                        // the server offers.
                        final Iterable keys = this.channelNames.nodes.keySet();
                        final ArrayList existing = new ArrayList(CollectionsKt.collectionSizeOrDefault(keys, 10));
                        for (final Integer key : (Iterable<Integer>) keys) {
                            existing.add(this.channelNames.pathOf(key.intValue()));
                        }
                        this.logger.invoke('w',
                                "Channel '" + params.autoJoinPath + "' tidak ada di server. Tetap di Root. Channel yang ada: "
                                        + CollectionsKt.sorted(existing));

                        this.joinChannel(params.username, curId);
                    } else if (targetPath.intValue() == curId) {
                        this.joinChannel(params.username, curId);
                    } else {
                        // Unlike the listen subscription, a failure to send this request is not
                        // caught and ends readFrames.
                        this.joining.set(true);
                        final UserState joinReq = new UserState(null, targetPath, null, 2032);
                        this.sendFrame(joinReq);
                        final Timer oldJoin = this.joinTimer;
                        if (oldJoin != null) {
                            oldJoin.cancel();
                        }
                        final Timer newJoin = new Timer("kalselptt-link-join", true);
                        newJoin.schedule(new JoinTimeoutTask(this, params, curId), 5000L);
                        this.joinTimer = newJoin;
                    }

                } else if (msg instanceof Ping) {
                    // A Ping only refreshes lastReceivedTime; nothing is sent in reply.
                    this.lastReceivedTime = ((Number) this.clock.invoke()).longValue();

                } else if (msg instanceof PermissionDenied) {
                    this.logger.invoke('w', "PermissionDenied(" + ((PermissionDenied) msg).denyType
                            + "): " + ((PermissionDenied) msg).reason);

                    // Any PermissionDenied while a join is pending is taken as refusal of that
                    // join; the client then commits its current server-side channel from the
                    // member table, 0 when unknown.
                    if (this.joining.compareAndSet(true, false)) {
                        this.logger.invoke('w',
                                "Masuk ke '" + params.autoJoinPath + "' ditolak server. Tetap di channel saat ini.");
                        int oldCh = 0;
                        final Integer self = this.sessionId;
                        if (self != null) {
                            final VoiceMemberDraft member = (VoiceMemberDraft) this.userTable.nodes.get(self.intValue());
                            if (member != null) {
                                oldCh = member.channelId;
                            }
                        }
                        this.joinChannel(params.username, oldCh);
                    }

                } else if (msg instanceof TextMessage) {
                    // Only trimmed texts with the rank prefix are forwarded; the trimmed rest
                    // becomes the rank and the sender name is "" when the actor is unknown. All
                    // other texts are ignored.
                    final String text = StringsKt.trim(((TextMessage) msg).message).toString();
                    if (StringsKt.startsWith(text, "KALSELPTT-RANK:", false)) {
                        final Integer actor = ((TextMessage) msg).actor;
                        final VoiceMemberDraft draft = actor != null
                                ? (VoiceMemberDraft) this.userTable.nodes.get(actor) : null;
                        final String sender = draft != null ? draft.name : null;
                        final Function1 cb = this.uiCallback;
                        final String rank = StringsKt.trim(StringsKt.removePrefix(text, "KALSELPTT-RANK:")).toString();
                        cb.invoke(new RankBroadcastEvent(sender != null ? sender : "", rank));
                    }
                } else if (msg instanceof UdpTunnel) {
                    final byte[] data = ((UdpTunnel) msg).data;
                    IncomingPacket packet = null;
                    // Header: tipe audio di 3 bit atas, target di 5 bit bawah.
                    if (data.length != 0 && ((data[0] & 0xff) >> 5) == 4) {
                        final int target = data[0] & 0x1f;
                        try {
                            // decodeVarint returns the value in b and the bytes consumed in c, and
                            // each next field starts after the previous one; the session starts at
                            // index 1. If every varint took one byte and the length header were 3,
                            // audio would span indexes 4 to 7.
                            final N0.c_2 sessionField = AppUtils.decodeVarint(1, data);
                            final long session = ((Number) sessionField.b).longValue();
                            final int sequenceStart = ((Number) sessionField.c).intValue() + 1;
                            final N0.c_2 sequenceField = AppUtils.decodeVarint(sequenceStart, data);
                            final long sequence = ((Number) sequenceField.b).longValue();
                            final int lengthStart = sequenceStart + ((Number) sequenceField.c).intValue();
                            final N0.c_2 lengthField = AppUtils.decodeVarint(lengthStart, data);
                            final long header = ((Number) lengthField.b).longValue();
                            final int audioStart = lengthStart + ((Number) lengthField.c).intValue();
                            // The low 13 bits of the header give the audio length and bit 0x2000
                            // is passed on as a flag, so a header of 0x2005 means 5 bytes with the
                            // flag set.
                            final int audioEnd = (int) (header & 0x1fffL) + audioStart;
                            // A declared length running past the end drops the packet, and so does
                            // any decode exception.
                            if (audioEnd <= data.length) {
                                final byte[] audio = ArraysKt.copyOfRange(data, audioStart, audioEnd);
                                packet = new IncomingPacket((int) session, sequence, audio,
                                        (0x2000L & header) != 0L, target);
                            }
                        } catch (final Throwable e) {
                            packet = null;
                        }
                    }
                    if (packet != null) {
                        final Integer self = this.sessionId;
                        // Own packets are dropped; while sessionId is unknown every packet is
                        // forwarded.
                        if (self == null || packet.session != self.intValue()) {
                            final Function1 cb = this.uiCallback;
                            final VoiceMemberDraft draft = (VoiceMemberDraft) this.userTable.nodes.get(packet.session);
                            final String sender = draft != null ? draft.name : null;
                            cb.invoke(new VoiceReceivedEvent(sender != null ? sender : "", packet));
                        }
                    }
                }
            }
        } catch (final Throwable e) {
            // Rethrows the original throwable unchanged, checked ones included, so the caller sees
            // for example the EOFException that formatError maps.
            throw LinkClient.sneakyThrow(e);
        }
    }

    /**
     * Writes the same layout readFrames reads: a 16-bit type code, a 32-bit body length, the body,
     * then a flush. Encoding and writing both happen under sendLock; lastSentTime changes only
     * after a complete write, and I/O errors propagate through sneakyThrow.
     */
    public final void sendFrame(final AppUtils msg) {
        try {
            final OutputStream out = this.output;
            // Output is read once before locking; after disconnect this throws instead of writing.
            if (out == null) throw new IllegalStateException("belum tersambung");
            synchronized (this.sendLock) {
                final MessageType type = msg.getType();
                final byte[] body = msg.encode();

                final DataOutputStream d = new DataOutputStream(out);
                d.writeShort(type.code);
                d.writeInt(body.length);
                d.write(body);
                d.flush();
            }
            this.lastSentTime = ((Number) this.clock.invoke()).longValue();
        } catch (final Throwable e) {
            throw LinkClient.sneakyThrow(e);
        }
    }

    /**
     * Commits channel ch locally: clears any pending join and its timer, sets currentChannelId,
     * and reports ConnectedState with the channel name, or "Root" when ch has no node or no name,
     * such as 0 with no node 0. It then pushes roster and snapshot and sends nothing to the
     * server.
     */
    public final void joinChannel(final String me, final int ch) {
        this.joining.set(false);
        final Timer timer = this.joinTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.joinTimer = null;
        this.currentChannelId = ch;

        final TreeNode node = (TreeNode) this.channelNames.nodes.get(Integer.valueOf(ch));
        final String label = node != null ? node.name : null;

        final Function1 cb = this.uiCallback;
        final String shownLabel = label != null ? label : "Root";
        cb.invoke(new ConnectedState(shownLabel, me));

        this.sendMemberList();
        this.publishSnapshot();
    }

    public static String formatError(final Throwable t) {
        // End of stream gets a fixed text instead of the cause chain.
        if (t instanceof EOFException) return "server menutup koneksi";
        // Rantai penyebab: t, t.getCause(), ... masing-masing dijadikan teks.
        final Sequence causes = SequencesKt.generateSequence(t, ErrorMapper.CAUSE);
        final Sequence descriptions = SequencesKt.map(causes, ErrorMapper.MESSAGE);

        final StringBuilder sb = new StringBuilder();
        sb.append("");
        final Iterator sequence = descriptions.iterator();
        int bound = 0;
        while (sequence.hasNext()) {
            final Object element = sequence.next();
            // Entries are joined outermost first with " <- ", so error A caused by B reads as the
            // text for A, then " <- ", then the text for B.
            if (++bound > 1) sb.append(" <- ");
            StringsKt.appendElement(sb, element, null);
        }
        sb.append("");
        return sb.toString();
    }

    // Lempar ulang exception checked tanpa deklarasi throws.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception is thrown as it is without a
        // throws clause; the RuntimeException return type only lets callers write throw before the
        // call.
        throw (T) thrown;
    }
}
