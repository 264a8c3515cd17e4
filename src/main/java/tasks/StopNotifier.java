package tasks;

import app.history.RecordingBatch;
import app.history.RecordingHistory;
import app.history.VoiceRecord;

import common.FrameStore;

import java.util.ArrayList;

/**
 * One merged Runnable, its job chosen by kind. Kind 15 runs on the history executor when the transport stops:
 * every recording still open is closed and saved, since no last frame will come for it.
 */
public final class StopNotifier implements Runnable {
    public final int kind;
    public final Object target;

    public StopNotifier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15: {
                RecordingHistory history = (RecordingHistory) this.target;
                FrameStore store = history.pending;
                ArrayList<VoiceRecord> open = new ArrayList<>(store.state.values());
                store.state.clear();
                for (VoiceRecord record : open) {
                    RecordingBatch batch = store.toBatch(record);
                    if (batch != null) {
                        history.saveBatch(batch);
                    }
                }
                return;
            }
            default:
                throw new UnsupportedOperationException("StopNotifier kind " + this.kind);
        }
    }
}
