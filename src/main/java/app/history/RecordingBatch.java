/*
 * Pairs a recording's index entry with its list of encoded frames. A batch is built when a session
 * ends, and RecordingHistory.saveBatch encodes and encrypts both parts into one file.
 */
package app.history;

import b1.Intrinsics;

import java.util.List;

/** Hasil pengelompokan untuk disimpan sebagai satu rekaman. */
public final class RecordingBatch {
    public final Recording meta;
    public final List<byte[]> frames;

    public RecordingBatch(Recording meta, List frames) {
        this.meta = meta;
        this.frames = frames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordingBatch)) {
            return false;
        }
        RecordingBatch recordingBatch = (RecordingBatch) obj;
        if (!Intrinsics.a(this.meta, recordingBatch.meta)) {
            return false;
        }
        return Intrinsics.a(this.frames, recordingBatch.frames);
    }

    @Override
    public final int hashCode() {
        // Frame arrays hash by identity, so two batches holding equal bytes in different arrays
        // normally hash differently.
        return this.frames.hashCode() + (this.meta.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Selesai(meta=" + this.meta + ", frames=" + this.frames + ")";
    }
}
