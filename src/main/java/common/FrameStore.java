package common;

import app.history.KeyFormatter;
import app.history.Recording;
import app.history.RecordingBatch;
import app.history.VoiceRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The recordings still being received, by session id (own transmissions use -1000), and the step that turns a
 * finished one into a batch to save. Used from the history executor only.
 */
public final class FrameStore {
    public final int kind;
    public final HashMap<Integer, VoiceRecord> state = new HashMap<>();

    public FrameStore(int kind) {
        this.kind = kind;
    }

    /**
     * The record as a batch: id "startMs-session", duration 20 ms per frame, private when heard. Null when it
     * holds no audio, so nothing is saved.
     */
    public final RecordingBatch toBatch(VoiceRecord record) {
        if (record.messages.isEmpty()) {
            return null;
        }
        String id = (String) KeyFormatter.instance.invoke(Long.valueOf(record.timestamp), Integer.valueOf(record.id));
        Recording meta = new Recording(id, record.group, record.speaker, record.timestamp, record.messages.size() * 20, 0, record.heard);
        return new RecordingBatch(meta, new ArrayList(record.messages));
    }
}
