/*
 * Gathers the Opus frames of one voice session and, on its last frame, hands the finished record
 * on for saving. Each task finds or creates the session's VoiceRecord in the map held by
 * RecordingHistory.pending, keyed by sessionId, so tasks with the same id build one record. Tasks
 * queued by RecordingHistory.enqueue run one at a time on its single-thread executor.
 */
package app.history;

import b1.Intrinsics;

import common.FrameStore;

import java.util.HashMap;
import java.util.List;

public final class FrameTask implements Runnable {
    public final RecordingHistory history;
    public final int sessionId;
    public final String pembicara;
    public final String grup;
    public final byte[] opus;
    public final boolean last;
    public final long startMs;
    public final boolean heard;

    public FrameTask(RecordingHistory history, int sessionId, String pembicara, String grup, byte[] opus, boolean last, long startMs, boolean heard) {
        this.history = history;
        this.sessionId = sessionId;
        this.pembicara = pembicara;
        this.grup = grup;
        this.opus = opus;
        this.last = last;
        this.startMs = startMs;
        this.heard = heard;
    }

    @Override
    public final void run() {
        RecordingBatch recordingBatch;
        RecordingHistory recordingHistory = this.history;
        Intrinsics.e(recordingHistory, "this$0");
        String pembicara = this.pembicara;
        Intrinsics.e(pembicara, "$pembicara");
        String grup = this.grup;
        Intrinsics.e(grup, "$grup");
        byte[] frame = this.opus;
        FrameStore store = recordingHistory.pending;
        HashMap pending = (HashMap) store.state;
        int id = this.sessionId;
        Integer key = id;
        Object voiceRecord = pending.get(key);
        if (voiceRecord == null) {
            // startMs is used only when a record is created, so a record keeps the time of its
            // first frame.
            voiceRecord = new VoiceRecord(id, pembicara, grup, this.startMs);
            pending.put(key, voiceRecord);
        }
        VoiceRecord voiceRecord2 = (VoiceRecord) voiceRecord;
        // Once one frame is heard the whole record stays heard; a later false never clears it.
        if (this.heard) {
            voiceRecord2.heard = true;
        }
        if (frame.length != 0 && !voiceRecord2.relayed) {
            List messages = voiceRecord2.messages;
            // once the size limit is reached further frames are dropped and the record is flagged
            if ((long) messages.size() * 20 >= 300000L) {
                voiceRecord2.relayed = true;
            } else {
                messages.add(frame);
            }
        }
        // A last task closes the session even when its frame is empty; removing the entry first
        // means a later task with the same id starts a new record.
        if (this.last) {
            pending.remove(Integer.valueOf(id));
            recordingBatch = store.toBatch(voiceRecord2);
        } else {
            recordingBatch = null;
        }
        // Nothing is saved when toBatch gives null.
        if (recordingBatch != null) {
            recordingHistory.saveBatch(recordingBatch);
        }
    }
}
