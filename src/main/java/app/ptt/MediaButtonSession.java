/*
 * Owns an optional MediaSession whose callback feeds media button input into one
 * ConnectionServiceHandler as KeyEvents. start creates, configures and activates the session once
 * and stores it in session. stop deactivates and releases it and clears the field, so start can
 * open it again later. MediaSessionCallback forwards raw button events unchanged and turns
 * transport actions into synthetic presses through sendKeyPress. Failures while opening are logged
 * and leave session null instead of propagating.
 */
package app.ptt;

import app.connection.internal.ConnectionServiceHandler;
import app.logging.FileLogger;

import android.content.Context;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.util.concurrent.ExecutorService;

import kotlin.Result;
import kotlin.ResultKt;

public final class MediaButtonSession {
    public final Context context;
    public final ConnectionServiceHandler keyHandler;
    /**
     * Non-null only while a session is open. start and stop both use it as their guard, so
     * repeated start calls do nothing.
     */
    public MediaSession session;

    public MediaButtonSession(Context context, ConnectionServiceHandler keyHandler) {
        this.context = context;
        this.keyHandler = keyHandler;
    }

    // Transport controls are turned into a key down/up pair
    public static final void sendKeyPress(MediaButtonSession mediaButtonSession, int keyCode) {
        String name;
        ExecutorService executorService = FileLogger.writer;
        StringBuilder sb = new StringBuilder("Tombol media lewat kontrol transport: ");
        name = MediaKeys.keyCodeName(keyCode);
        sb.append(name);
        FileLogger.info("Ptt", sb.toString());
        // Both events share one uptime timestamp and are delivered synchronously in order, so the
        // handler has seen a complete press for the code before this method returns.
        long uptimeMillis = SystemClock.uptimeMillis();
        mediaButtonSession.keyHandler.invoke(new KeyEvent(uptimeMillis, uptimeMillis, 0, keyCode, 0));
        mediaButtonSession.keyHandler.invoke(new KeyEvent(uptimeMillis, uptimeMillis, 1, keyCode, 0));
    }

    public final void start() {
        Object value;
        if (this.session != null) {
            return;
        }
        // A throw while creating, configuring or activating the session is captured as a Result
        // failure instead of escaping start.
        try {
            MediaSession mediaSession = new MediaSession(this.context, "SIAGA Hz PTT");
            mediaSession.setFlags(3);
            mediaSession.setCallback(new MediaSessionCallback(this));
            // Each action listed here is advertised so that the matching MediaSessionCallback
            // transport method can be called.
            long actions = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_STOP | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_FAST_FORWARD | PlaybackState.ACTION_REWIND;
            mediaSession.setPlaybackState(new PlaybackState.Builder().setActions(actions).setState(3, 0L, 1.0f).build());
            mediaSession.setActive(true);
            value = mediaSession;
        } catch (Throwable th) {
            value = ResultKt.createFailure(th);
        }
        Throwable error = value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
        if (error != null) {
            ExecutorService executorService = FileLogger.writer;
            String message = error.getMessage();
            if (message == null) {
                message = error.getClass().getSimpleName();
            }
            FileLogger.warn("Ptt", "MediaSession tidak bisa dibuka: ".concat(message));
        }
        // On failure the field stays null, so a later start call tries again.
        MediaSession mediaSession2 = (MediaSession) (value instanceof kotlin.Result.Failure ? null : value);
        this.session = mediaSession2;
        if (mediaSession2 != null) {
            Object obj = FileLogger.writer;
            FileLogger.info("Ptt", "Penangkap tombol media aktif (untuk layar mati/latar).");
        }
    }

    public final void stop() {
        MediaSession mediaSession = this.session;
        if (mediaSession == null) {
            return;
        }
        // The field is cleared first, so a later stop returns at once and start can reopen, even
        // if deactivation or release below throws. Those throws are swallowed.
        this.session = null;
        try {
            mediaSession.setActive(false);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        try {
            mediaSession.release();
        } catch (Throwable th2) {
            ResultKt.createFailure(th2);
        }
        ExecutorService executorService = FileLogger.writer;
        FileLogger.info("Ptt", "Penangkap tombol media dimatikan.");
    }
}
