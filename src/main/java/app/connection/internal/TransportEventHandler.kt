package app.connection.internal

import android.os.SystemClock
import app.link.ConnectedState
import app.link.DirectoryChangedEvent
import app.link.DisconnectedEvent
import app.link.FailedEvent
import app.link.LinkClient
import app.link.LinkEvent
import app.link.RankBroadcastEvent
import app.link.RevokedEvent
import app.link.RosterChangedEvent
import app.link.VoiceReceivedEvent
import app.link.WatchdogTask
import app.logging.FileLogger
import app.provisioning.PriorityConfig
import audio2.Frame
import java.util.Timer
import org.json.JSONObject

/**
 * Turns the transport's events into connection updates and state changes,
 * ignoring events that come from a connection that is no longer the current one.
 */
class TransportEventHandler(
    private val state: VoiceTransport,
    private val connection: LinkClient,
    private val callback: (ConnectionUpdate) -> Unit,
) : (LinkEvent) -> Unit {
    override fun invoke(event: LinkEvent) {
        // Identity check: after a reconnect the old client can still deliver events. These are
        // dropped before they touch any state, and no update is emitted for them.
        if (state.session !== connection) {
            FileLogger.debug("Transport", "Event dari koneksi lama diabaikan: $event")
            return
        }
        val update: ConnectionUpdate = when (event) {
            is ConnectedState -> {
                // Warm up the encoder once, on its own daemon thread.
                val recorder = state.recorder
                // getAndSet makes the warm-up start at most once per recorder, even across
                // repeated ConnectedState events. The daemon thread does not keep the process
                // alive.
                if (!recorder.warmupStarted.getAndSet(true)) {
                    val thread = Thread({ recorder.warmUp() }, "kalselptt-panaskan-encoder")
                    thread.isDaemon = true
                    thread.start()
                }
                ConnectedUpdate(event.channelName, event.username)
            }
            is FailedEvent -> {
                // A pin mismatch or a certificate / TLS handshake failure gets its
                // own outcome, separate from ordinary transport failures.
                if (event.detail.contains("sha256=") ||
                    event.detail.contains("certificate", ignoreCase = true) ||
                    event.detail.contains("SSLHandshake", ignoreCase = true)
                ) {
                    // "sha256=" is matched case-sensitively; the other two markers ignore case.
                    CertificateFailure(event.detail)
                } else {
                    TransportFailure(event.detail)
                }
            }
            is DisconnectedEvent -> DisconnectedUpdate(event.detail)
            is RevokedEvent -> RevokedUpdate(event.reason)
            is RosterChangedEvent -> {
                // Mirrored into the transport state as well, so later rank
                // broadcasts can re-send the current roster.
                state.users = event.usernames
                RosterUpdate(event.usernames)
            }
            is DirectoryChangedEvent -> {
                val dir = event.directory
                // If channel ids repeat, the last name wins.
                val idToName = dir.channels.associate { it.id to it.name }
                val selfCid = dir.currentChannelId
                // Track the path of the channel we are in; keep the previous one
                // if the current channel is not in the directory.
                state.channelName = dir.channels.firstOrNull { it.id == selfCid }?.path
                    ?: state.channelName

                // Only channels whose path contains '/' are listed. With an
                // allowlist, only listed paths and the current channel are
                // selectable.
                val allowed = state.allowedChannels
                // An empty allowlist makes every listed channel selectable. The current channel
                // stays selectable even when its path is not in the allowlist. A channel missing
                // from the user counts shows 0.
                val channels = dir.channels.filter { '/' in it.path }.map {
                    ChannelMember(
                        id = it.id,
                        name = it.name,
                        path = it.path,
                        depth = it.depth,
                        users = dir.userCountPerChannel[it.id] ?: 0,
                        mine = it.id == dir.currentChannelId,
                        listening = it.id in dir.listeningChannelIds,
                        selectable = '/' in it.path &&
                            (allowed.isEmpty() || it.path in allowed || it.id == selfCid),
                    )
                }

                // Convert members to GroupMember; the channel id is mapped to its
                // channel name ("?" if unknown), and "mine" means the member's
                // session equals our own session.
                val members = dir.members.map { m ->
                    GroupMember(
                        name = m.name,
                        channelId = m.channelId,
                        channelName = idToName[m.channelId] ?: "?",
                        mine = m.session == dir.selfSession,
                        userId = m.userId,
                        mute = m.mute,
                        deaf = m.deaf,
                        selfMute = m.selfMute,
                        session = m.session,
                    )
                }

                DirectoryUpdate(
                    ServerDirectory(
                        channels,
                        members,
                        dir.currentChannelId,
                    )
                )
            }
            is RankBroadcastEvent -> {
                // Only the configured authority may replace the rank list.
                val authority = state.priority.authority
                // A blank authority means no broadcast can replace the rank map.
                if (authority.isNotBlank() && event.actorName == authority) {
                    val levels = runCatching {
                        val json = JSONObject(event.payload)
                        buildMap {
                            for (key in json.keys()) {
                                // Non-numeric values give -1, and levels outside 0..9 are dropped.
                                // For example, {"A":3,"B":12} becomes {A=3}. An empty object
                                // yields an empty map, which clears every rank; only unparseable
                                // JSON keeps the old map.
                                val level = json.optInt(key, -1)
                                if (level in 0..9) put(key, level)
                            }
                        }
                    }.getOrNull()
                    if (levels == null) {
                        // Unreadable broadcast: keep the last good map.
                        FileLogger.warn(
                            "Transport",
                            "Siaran tingkat tidak bisa dibaca; daftar lama dipertahankan.",
                        )
                    } else {
                        // The whole map is replaced; this unit's own level and the authority are
                        // kept.
                        state.priority = PriorityConfig(state.priority.level, levels, state.priority.authority)
                        FileLogger.info(
                            "Transport",
                            "Daftar tingkat diperbarui dari siaran: ${levels.size} unit bertingkat.",
                        )
                    }
                } else {
                    FileLogger.warn(
                        "Transport",
                        "Siaran tingkat dari '${event.actorName}' diabaikan — bukan pemegang wewenang.",
                    )
                }
                // Emitted whether the broadcast was accepted or not, re-sending the roster last
                // stored.
                RosterUpdate(state.users)
            }
            is VoiceReceivedEvent -> {
                val packet = event.packet
                val player = state.player
                // Queue the frame for playback while the player runs; when the
                // queue is full, its oldest frame is dropped.
                if (player.started.get() && packet.opus.isNotEmpty()) {
                    val now = SystemClock.elapsedRealtime()
                    // Tracks the largest gap between arriving frames seen so far.
                    val gap = now - player.lastFrameAt
                    player.lastFrameAt = now
                    if (gap > player.lastPacketTime) player.lastPacketTime = gap
                    // A full queue drops its oldest frame so the newest one can go in.
                    if (!player.frameQueue.offer(Frame(packet.session, packet.opus))) {
                        player.frameQueue.poll()
                        player.frameQueue.offer(Frame(packet.session, packet.opus))
                    }
                }
                // Updated for every voice packet, including ones that were not queued for
                // playback.
                state.lastSentAt = SystemClock.elapsedRealtime()
                val speaker = event.speakerName.ifBlank { "Tidak dikenal" }
                val targeted = event.packet.target == 2
                // Hand a copy to the listener, if any.
                state.listener?.enqueue(
                    event.packet.session,
                    speaker,
                    state.channelName,
                    event.packet.opus,
                    event.packet.last,
                    targeted,
                )
                if (event.packet.last) {
                    // End-of-speech terminator: the speaker has stopped.
                    state.currentSpeaker = null
                    // -1 clears the session recorded when speech started.
                    state.speakerSession = -1
                    state.cancelTimer()
                    SpeakerUpdate(null)
                } else {
                    state.currentSpeaker = speaker
                    state.speakerSession = event.packet.session
                    // Start the speaker watchdog once, ticking every 100 ms.
                    if (state.timer == null) {
                        val timer = Timer("kalselptt-speaker-watchdog", true)
                        timer.schedule(WatchdogTask(1, state), 100L, 100L)
                        state.timer = timer
                    }
                    // Stop sending when the speaker ranks above this unit.
                    val stats = state.priority
                    // A speaker with no rank counts as 0. For example, with own level 2, a speaker
                    // at 3 stops transmission, while one at 2 does not.
                    val louder = (stats.levels[speaker] as Int? ?: 0) > stats.level
                    if (louder && state.transmitting.get()) {
                        FileLogger.info("Transport", "Berhenti mengirim: $speaker tingkatnya di atas unit ini.")
                        state.setTransmitting(false)
                    }
                    // deferred reflects rank alone, so it is true even when nothing was being
                    // sent.
                    SpeakerUpdate(speaker, speaking = true, deferred = louder, targeted = targeted, session = event.packet.session)
                }
            }
            // LinkEvent is an open Java base; any other kind makes no update.
            else -> return
        }
        // Each event that passes the session check produces exactly one update.
        callback(update)
    }
}
