/*
 * Runs one of two periodic checks chosen by kind, casting target to match. Kind 0 watches a
 * LinkClient: it cancels itself once the client has stopped, drops the link and reports a
 * DisconnectedEvent when more than twice pingInterval has passed since lastReceivedTime, and
 * otherwise sends a Ping. Any other kind watches a VoiceTransport: with no current speaker it
 * stops the transport timer, and once 300 ms of elapsedRealtime have passed since lastSentAt it
 * clears the speaker, queues a PlaybackTask, logs, notifies the handler and stops the timer.
 */
package app.link;

import android.os.SystemClock;

import java.net.Socket;
import java.util.TimerTask;

import kotlin.Result;
import kotlin.ResultKt;
import app.connection.internal.ConnectionServiceHandler;
import app.connection.internal.ServiceMessage;
import app.connection.internal.VoiceTransport;
import app.history.RecordingHistory;
import app.logging.FileLogger;
import kotlin.Unit;

/**
 * Tugas berkala dua jenis. [kind] 0: pengawas ping [LinkClient] yang memutus
 * koneksi bila tidak ada data selama 2x interval ping, selain itu mengirim
 * `Ping`. Jenis lain: menutup pembicara [VoiceTransport] yang paket
 * penutupnya tidak sampai dalam 300 ms.
 */
public final class WatchdogTask extends TimerTask {
    public final int kind;
    public final Object target;

    public WatchdogTask(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
        case 0: {
            LinkClient connection = (LinkClient) this.target;
            if (!connection.running.get()) {
                this.cancel();
                return;
            } else if (((Number) connection.clock.invoke()).longValue()
                    - connection.lastReceivedTime > connection.pingInterval * 2) {
                connection.logger.invoke('w',
                        "Ping tidak dibalas 2x interval; memutus.");
                // getAndSet(false) lets only the caller that flips running from true close the
                // socket and emit the event, so the disconnect is not reported twice when another
                // path also stops the client.
                if (connection.running.getAndSet(false)) {
                    // Close errors are swallowed so the DisconnectedEvent is still delivered.
                    try {
                        Socket s = connection.socket;
                        if (s != null) {
                            s.close();
                        }
                    } catch (Throwable ignored) {
                        ResultKt.createFailure(ignored);
                    }
                    connection.uiCallback.invoke(new DisconnectedEvent("ping timeout"));
                }
                // The task cancels itself even when another path had already cleared running.
                this.cancel();
                return;
            } else {
                Object result;
                try {
                    long now = ((Number) connection.clock.invoke()).longValue();
                    connection.sendFrame(new Ping(now));
                    result = Unit.INSTANCE;
                } catch (Throwable ignored) {
                    result = ResultKt.createFailure(ignored);
                }
                // A failed send is only logged; the watchdog keeps running, and the timeout check
                // on later ticks decides whether to disconnect.
                Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (exception != null) {
                    connection.logger.invoke('w',
                            "Gagal mengirim ping: " + exception.getMessage());
                }
            }
            break;
        }
        default:
            VoiceTransport transport = (VoiceTransport) target;
            String speaker = transport.currentSpeaker;
            // With no current speaker there is nothing to time out, so the transport's timer is
            // stopped.
            if (speaker == null) {
                transport.cancelTimer();
                return;
            }
            // Example: with lastSentAt 2000, an elapsedRealtime of 2300 closes the speaker, while
            // 2299 waits for the next tick.
            if (SystemClock.elapsedRealtime() - transport.lastSentAt >= 300L) {
                transport.currentSpeaker = null;
                // speakerSession is reset to -1 before the tone is queued, so later ticks see it cleared.
                // Negative values play no tone.
                int tone = transport.speakerSession;
                transport.speakerSession = -1;
                if (tone >= 0) {
                    RecordingHistory l = transport.listener;
                    if (l != null)
                        l.executor.execute(new PlaybackTask(l, tone, 4));
                }
                FileLogger.debug("Transport", "Pembicara " + speaker
                        + " berhenti (paket penutup tidak sampai).");
                // The handler is optional; when it is null the notification is skipped, but the
                // speaker is still closed and the timer stopped.
                ConnectionServiceHandler h = transport.heartbeat;
                if (h != null)
                    h.invoke(new ServiceMessage(24));
                transport.cancelTimer();
            }
            break;
        }
    }
}
