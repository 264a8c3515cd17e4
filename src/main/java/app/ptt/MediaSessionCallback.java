/*
 * Receives MediaSession callbacks for a MediaButtonSession and routes every one of them to the
 * owner's keyHandler. Raw media button intents are unwrapped and forwarded unchanged. Each
 * transport control method sends a synthetic press of one fixed code through
 * MediaButtonSession.sendKeyPress.
 */
package app.ptt;

import app.logging.FileLogger;

import android.content.Intent;
import android.media.session.MediaSession;
import android.view.KeyEvent;

import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class MediaSessionCallback extends MediaSession.Callback {
    public final MediaButtonSession owner;

    public MediaSessionCallback(MediaButtonSession mediaButtonSession) {
        this.owner = mediaButtonSession;
    }

    @Override
    public final void onFastForward() {
        // Every code these transport methods send (90, 127, 126, 89, 87, 88, 86) also appears in
        // MediaKeys.mediaKeyCodes.
        MediaButtonSession.sendKeyPress(this.owner, 90);
    }

    @Override
    public final boolean onMediaButtonEvent(Intent intent) {
        String name;
        // The KeyEvent arrives in the intent's standard key-event extra. If it is absent, the log
        // line reads "tanpa KeyEvent".
        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
        ExecutorService executorService = FileLogger.writer;
        String str = "tanpa KeyEvent";
        if (keyEvent != null) {
            Set systemKeys = MediaKeys.systemKeyCodes;
            int keyCode = keyEvent.getKeyCode();
            StringBuilder sb = new StringBuilder();
            name = MediaKeys.keyCodeName(keyCode);
            sb.append(name);
            sb.append(" action=");
            sb.append(keyEvent.getAction());
            String description = sb.toString();
            if (description != null) {
                str = description;
            }
        }
        FileLogger.info("Ptt", "Tombol media masuk sesi: ".concat(str));
        // The return value reports whether the button was handled. It is false only when the
        // intent carried no KeyEvent.
        if (keyEvent == null) {
            return false;
        }
        this.owner.keyHandler.invoke(keyEvent);
        return true;
    }

    @Override
    public final void onPause() {
        // 127 and onPlay's 126 both belong to MediaKeys.playPauseKeyCodes, so isSameMediaAction
        // treats pause and play as one action.
        MediaButtonSession.sendKeyPress(this.owner, 127);
    }

    @Override
    public final void onPlay() {
        MediaButtonSession.sendKeyPress(this.owner, 126);
    }

    @Override
    public final void onRewind() {
        MediaButtonSession.sendKeyPress(this.owner, 89);
    }

    @Override
    public final void onSkipToNext() {
        MediaButtonSession.sendKeyPress(this.owner, 87);
    }

    @Override
    public final void onSkipToPrevious() {
        MediaButtonSession.sendKeyPress(this.owner, 88);
    }

    @Override
    public final void onStop() {
        MediaButtonSession.sendKeyPress(this.owner, 86);
    }
}
