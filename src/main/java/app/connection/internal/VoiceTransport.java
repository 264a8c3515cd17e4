/*
 * Holds one voice link at a time. connect builds TLS from the provisioning config, opens a
 * LinkClient whose events go to a TransportEventHandler, and stores the session and the user,
 * channel and audio settings in volatile fields that the callbacks read. Outgoing audio runs from
 * the VoiceRecorder through a SendFrameReference, which frames each PCM buffer and sends it on the
 * session, while TransportCallback objects write recorder errors and levels back into these
 * fields. setTransmitting starts and stops the recorder, stopping the player on devices that
 * cannot record while playing, and stop tears down recorder, player, timer and session.
 */
package app.connection.internal;

import app.provisioning.AudioRoute;
import app.provisioning.AuthMode;
import app.provisioning.IdentityConfig;
import app.provisioning.PinningTrustManager;
import app.provisioning.PriorityConfig;
import app.provisioning.ProvisioningConfig;
import app.history.RecordingHistory;
import app.link.ConnectionParams;
import app.link.DispatchRunnable;
import app.link.LinkClient;
import app.logging.FileLogger;
import audio2.VoicePlayer;
import audio2.VoiceRecorder;
import tasks.StopNotifier;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class VoiceTransport implements Transport {
    public final Context context;
    public final RecordingHistory listener;
    /**
     * True only after setTransmitting(true) succeeds; cleared by stop, by a refused start and by
     * the recorder's error callback.
     */
    public final AtomicBoolean transmitting;
    /**
     * Starts at 0 and is advanced by 2 for each frame sent.
     */
    public final AtomicLong sequence;
    /**
     * While set, connect leaves the player's stream type as it is.
     */
    public volatile boolean earpieceActive;
    public volatile LinkClient session;
    public volatile Timer timer;
    public volatile ConnectionServiceHandler heartbeat;
    public volatile long lastSentAt;
    /**
     * When non-null, frames go out with channel bit 1 and are handed to the listener with its
     * transmit flag set; stop clears it.
     */
    public volatile Integer sessionId;
    public volatile int speakerSession;
    public volatile AudioRoute outputRoute;
    public volatile String channelName;
    public volatile Set speakers;
    public volatile String username;
    public volatile List users;
    public volatile PriorityConfig priority;
    /**
     * Written by the player's and recorder's level callbacks.
     */
    public volatile float level;
    public final VoicePlayer player;
    /**
     * True while setTransmitting has stopped the player to free the microphone; it starts the
     * player again when transmitting ends or fails.
     */
    public volatile boolean playerPaused;
    /**
     * Set once the microphone started only after the player was stopped; later transmits then stop
     * the player before starting the recorder.
     */
    public volatile boolean halfDuplexDetected;
    public final VoiceRecorder recorder;
    public volatile String currentSpeaker;
    /** The config's allowed_paths; empty allows every channel. */
    public volatile Set allowedChannels;

    public VoiceTransport(Context context, RecordingHistory listener) {
        this.context = context;
        this.listener = listener;
        transmitting = new AtomicBoolean(false);
        sequence = new AtomicLong(0L);
        // The player reports its level through a kind 2 callback.
        player = new VoicePlayer(context, new TransportCallback(this, 2));
        // Recorded buffers go to the kind 1 frame sender, recorder errors to the kind 0 callback
        // and levels to the kind 1 callback.
        recorder = new VoiceRecorder(
                new SendFrameReference(2, this, VoiceTransport.class, "sendVoiceFrame",
                        "sendVoiceFrame([BZ)V", 0, 1),
                new TransportCallback(this, 0),
                new TransportCallback(this, 1));
        users = CollectionsKt.emptyList();
        speakerSession = -1;
        channelName = "";
        username = "";
        outputRoute = AudioRoute.MEDIA;
        speakers = SetsKt.emptySet();
        priority = new PriorityConfig();
        allowedChannels = SetsKt.emptySet();
    }

    /** The heartbeat policy of the link sessions (ConnectionParams.heartbeatPolicy): always on. */
    public volatile Function0<Object> heartbeatPolicy = () -> Boolean.TRUE;

    @Override
    public final LinkClient currentSession() {
        return session;
    }

    /**
     * Drops the previous session, then opens a new one to the config's server as username, asking for
     * the auto-join path and the listen paths; the link's events reach sink through a
     * TransportEventHandler. A certificate (the server's, or a certificate-mode unit's own) that can't be
     * read is reported to sink as a CertificateFailure and nothing is opened.
     */
    @Override
    public final void connect(ProvisioningConfig config, String username, Function1 sink) {
        // The old session is cleared first, so the frame sender drops buffers while the new one is
        // being set up, and it stays cleared if a certificate step fails.
        LinkClient old = this.session;
        this.session = null;
        if (old != null) {
            old.disconnect();
            old.executor.shutdown();
        }
        this.username = username;
        this.priority = config.priority;
        this.allowedChannels = config.channel.allowedPathSet();
        this.outputRoute = config.audio.outputStream;
        // While the earpiece is in use, the configured stream is stored but not applied to the
        // player.
        if (!earpieceActive) {
            player.streamType = outputRoute;
        }
        recorder.sampleRate = config.audio.captureSampleRate;
        recorder.gain = config.audio.captureGain;
        // Client keys are read before the server PEM, so an unreadable client certificate is
        // reported first; either failure returns with no session.
        KeyManager[] keys;
        try {
            keys = clientKeys(config.identity);
        } catch (Exception e) {
            sink.invoke(new CertificateFailure("Sertifikat klien tidak terbaca: " + e.getMessage()));
            return;
        }
        SSLSocketFactory factory;
        try {
            factory = socketFactory(config.server.caCertificatePem, keys);
        } catch (Exception e) {
            sink.invoke(new CertificateFailure("Sertifikat server tidak terbaca: " + e.getMessage()));
            return;
        }
        LinkClient client = new LinkClient(factory,
                new SendFrameReference(2, this, VoiceTransport.class, "log", "log(CLjava/lang/String;)V", 0, 0));
        // The handler is attached before the session is published and before the connect is
        // dispatched, so the first link events reach sink.
        client.uiCallback = new TransportEventHandler(this, client, sink);
        this.session = client;
        // A missing server password is sent as an empty string.
        String password = config.identity.serverPassword == null ? "" : config.identity.serverPassword;
        // The connect runs on the client's executor, so this method returns before the link is up.
        client.executor.execute(new DispatchRunnable(client, 0, new ConnectionParams(config.server.host,
                config.server.port, username, password, config.channel.autoJoinPath, config.channel.listenPaths,
                String.valueOf(Build.VERSION.RELEASE), heartbeatPolicy)));
    }

    /**
     * The key managers of a certificate-mode unit: its base64 PKCS#12 client certificate, shown in the TLS
     * handshake. A blank client_certificate_password_ref is an empty password; the app stores no keystore://
     * values, so a reference can't be resolved. Null in the other modes.
     */
    public static KeyManager[] clientKeys(IdentityConfig identity) throws Exception {
        // Other modes return null key managers, so the TLS context offers no client certificate.
        if (identity.authMode != AuthMode.CERTIFICATE) {
            return null;
        }
        String ref = identity.clientCertificatePasswordRef;
        if (ref != null && !ref.trim().isEmpty()) {
            throw new IllegalStateException("sandi " + ref + " tidak ditemukan");
        }
        KeyStore p12 = KeyStore.getInstance("PKCS12");
        p12.load(new ByteArrayInputStream(Base64.decode(identity.clientCertificateP12Base64, Base64.DEFAULT)), new char[0]);
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(p12, new char[0]);
        return factory.getKeyManagers();
    }

    /**
     * TLS of the link: pinned to the PEM certificate (PinningTrustManager, which also takes a chain that
     * certificate signed) when one is given, else the system's trust; keys, when given, show the client's
     * certificate.
     */
    public static SSLSocketFactory socketFactory(String pem, KeyManager[] keys) throws Exception {
        TrustManager[] trust = null;
        if (pem != null && !pem.trim().isEmpty()) {
            X509Certificate pinned = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty keystore, which must be loaded before a
            // certificate entry can be added.
            store.load(null, null);
            store.setCertificateEntry("ca", pinned);
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            // The platform trust manager built over the single pinned certificate is handed to
            // PinningTrustManager together with that certificate.
            trust = new TrustManager[]{new PinningTrustManager(pinned, (X509TrustManager) factory.getTrustManagers()[0])};
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys, trust, null);
        return context.getSocketFactory();
    }

    /**
     * Cancels any pending timer and clears the field; with no timer it only clears the field.
     */
    public final void cancelTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
    }

    /**
     * Tears down in order: clears transmitting, posts a StopNotifier to the listener's executor,
     * stops the recorder thread, stops the player, clears session-related fields and the timer,
     * then disconnects the session and shuts its executor down.
     */
    public final void stop() {
        try {
            transmitting.set(false);

            RecordingHistory listener = this.listener;
            if (listener != null) {
                Executor executor = listener.executor;
                StopNotifier task = new StopNotifier(15, listener);
                executor.execute(task);
            }

            VoiceRecorder recorder = this.recorder;
            recorder.running.set(false);
            Thread thread = recorder.thread;
            if (thread != null) {
                // Waits at most 500 ms; the thread reference is dropped even if it is still
                // running.
                thread.join(500L);
            }
            recorder.thread = null;
            player.stop();
            playerPaused = false;
            sessionId = null;
            cancelTimer();
            currentSpeaker = null;
            heartbeat = null;

            LinkClient session = this.session;
            if (session != null) {
                session.disconnect();
                session.executor.shutdown();
            }
            this.session = null;
        } catch (Throwable throwable) {
            // Thread.join throws InterruptedException, which stop cannot declare, so it is
            // rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns false without a live link; otherwise true once recording is on or off as requested,
     * and false if the microphone cannot be started.
     */
    public final boolean setTransmitting(boolean enable) {
        try {
            LinkClient session = this.session;
            if (!(session != null && session.isLinkAlive())) {
                return false;
            }

            if (enable) {
                // Recording is already running, so the call succeeds without touching transmitting
                // or the player.
                if (this.recorder.running.get()) {
                    return true;
                }
                // On a device already found to be half-duplex, the player is stopped before the
                // microphone is tried.
                if (halfDuplexDetected && !playerPaused) {
                    player.stop();
                    playerPaused = true;
                }
                if (recorder.start()) {
                    // mic ok
                } else {
                    // Falling back only helps if the player is still playing; if it was already
                    // stopped, the player is restarted and the request fails.
                    boolean canFallback = !playerPaused;
                    if (!canFallback) {
                        FileLogger.error("Transport", "Transmit ditolak: mikrofon atau encoder tidak siap.");
                        if (playerPaused) {
                            playerPaused = false;
                            player.start();
                        }
                        transmitting.set(false);
                        return false;
                    } else {
                        // Stop the player and try the microphone once more.
                        FileLogger.warn("Transport", "Mikrofon menolak menyala; menghentikan pemutar lalu mencoba sekali lagi.");
                        if (!playerPaused) {
                            player.stop();
                            playerPaused = true;
                        }
                        if (!recorder.start()) {
                            FileLogger.error("Transport", "Transmit ditolak: mikrofon atau encoder tidak siap.");
                            if (playerPaused) {
                                playerPaused = false;
                                player.start();
                            }
                            transmitting.set(false);
                            return false;
                        }
                        // Later transmits stop the player up front instead of failing first.
                        halfDuplexDetected = true;
                        FileLogger.info("Transport", "Mikrofon menyala setelah pemutar dihentikan - perangkat ini setengah-dupleks.");
                    }
                }
            } else {
                VoiceRecorder recorder = this.recorder;
                // Ending transmit stops the recorder, waits up to 500 ms for its thread and
                // restarts the player if transmit had stopped it.
                recorder.running.set(false);
                Thread thread = recorder.thread;
                if (thread != null) {
                    thread.join(500L);
                }
                recorder.thread = null;
                if (playerPaused) {
                    playerPaused = false;
                    player.start();
                }
            }

            // Only the success paths reach here, so transmitting now matches the request.
            transmitting.set(enable);
            FileLogger.debug("Transport", "transmit=" + enable);
            return true;
        } catch (Throwable throwable) {
            // Thread.join throws InterruptedException, which this method cannot declare, so it is
            // rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
