/*
 * Records voice frames into an encrypted on-disk history while the history option is on. enqueue
 * copies each frame into a FrameTask on a single-thread executor, and the task gathers the frames
 * per session in pending and calls saveBatch on the last frame. saveBatch holds the HistoryIndex
 * lock while it encrypts the batch to a file, updates the index and trims it to the size cap; it
 * then logs the result.
 */
package app.history;

import app.license.AppUtils;
import app.link.NamedThreadFactory;
import app.link.SortComparator;
import app.logging.FileLogger;
import app.provisioning.PttEventHandler;

import common.FrameStore;

import kotlin.Result.Failure;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

import b1.Intrinsics;

import kotlin.io.FilesKt;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.SecretKey;

/** Merekam suara perangkat ke brankas histori (berjalan hanya bila opsi histori aktif). */
public final class RecordingHistory {
    public final HistoryIndex storage;
    /**
     * FrameTask reads this store's state as its map of open sessions, and in the code here only
     * those tasks touch it.
     */
    public final FrameStore pending = new FrameStore(19);
    public final a1.a_2 enabled;
    /**
     * One thread runs the frame tasks in the order they were submitted, so a session's frames are
     * appended in the order enqueue received them.
     */
    public final ExecutorService executor;

    public RecordingHistory(HistoryIndex recordingStorage, a1.a_2 historyEnabled) {
        this.storage = recordingStorage;
        this.enabled = historyEnabled;
        NamedThreadFactory threadFactory = new NamedThreadFactory(3);
        this.executor = Executors.newSingleThreadExecutor(threadFactory);
    }

    /** Catat satu bingkai siaran; lewati bila rekaman histori mati. */
    public final void enqueue(int sessionId, String pembicara, String grup, byte[] opus, boolean last, boolean heard) {
        Intrinsics.e(pembicara, "pembicara");
        Intrinsics.e(grup, "grup");
        Intrinsics.e(opus, "opus");
        // When enabled gives false, the frame is dropped before any copy or task is made.
        if (!(Boolean) this.enabled.a()) {
            return;
        }
        // The task reads the frame later on another thread, so the copy lets the caller reuse its
        // buffer as soon as enqueue returns.
        byte[] codeArray = Arrays.copyOf(opus, opus.length);
        Intrinsics.d(codeArray, "copyOf(...)");
        // The time is taken at enqueue, not when the task runs.
        long currentTimeMillis = System.currentTimeMillis();
        FrameTask task = new FrameTask(this, sessionId, pembicara, grup, codeArray, last, currentTimeMillis, heard);
        this.executor.execute(task);
    }

    public final void saveBatch(RecordingBatch recordingBatch) {
        Recording recording;
        HistoryIndex recordingStorage = this.storage;
        // Holding the index lock makes each load, change and save of the index happen one at a
        // time, so two saves cannot overwrite each other's entries.
        synchronized (recordingStorage) {
            Intrinsics.e(recordingBatch, "s");
            String id = recordingBatch.meta.id;
            Intrinsics.e(id, "id");
            recording = null;
            // An id that fails the pattern skips all writing; recording stays null and the failure
            // branch logs it.
            if (Recording.ID_PATTERN.matches(id)) {
                List<Recording> loadIndex = recordingStorage.loadIndex();
                Object outcome;
                try {
                    recordingStorage.directory.mkdirs();
                    SecretKey secretKey = (SecretKey) recordingStorage.keyProvider.a();
                    byte[] magic = ArchiveCodec.MAGIC;
                    Recording recording2 = recordingBatch.meta;
                    List<byte[]> list = recordingBatch.frames;
                    byte[] encodeAesGcm = AppUtils.encryptAesGcm(secretKey, ArchiveCodec.encode(recording2, list), recordingStorage.sdkVersion);
                    File file = recordingStorage.fileFor(recordingBatch.meta.id);
                    StringBuilder sb = new StringBuilder();
                    sb.append(file.getName());
                    sb.append(".tmp");
                    // The ciphertext is written to a .tmp file beside the target and then moved
                    // with replaceFile, so the final name is reached only after the whole write
                    // completes.
                    File file2 = new File(recordingStorage.directory, sb.toString());
                    FilesKt.writeBytes(file2, encodeAesGcm);
                    HistoryIndex.replaceFile(file2, file);
                    Recording recording3 = recordingBatch.meta;
                    // Mask 95 keeps the id, and the stored size becomes the length of the
                    // encrypted bytes, not of the raw frames.
                    recording3 = Recording.copyWith(recording3, null, encodeAesGcm.length, 95);
                    CollectionsKt.removeAll(loadIndex, new PttEventHandler(3, recording3));
                    loadIndex.add(recording3);
                    if (loadIndex.size() > 1) {
                        CollectionsKt.sortWith(loadIndex, new SortComparator(13));
                    }
                    long totalSize = 0;
                    for (Recording recording4 : loadIndex) {
                        totalSize += (long) recording4.ukuranByte;
                    }
                    // Entries are evicted from the front of the sorted list until the total fits.
                    // With maxBytes 1,000 and sizes 400, 400, 400, the total of 1,200 drops to 800
                    // after one removal, and that entry's file is deleted.
                    while (totalSize > recordingStorage.maxBytes && !loadIndex.isEmpty()) {
                        Recording recording5 = loadIndex.remove(0);
                        recordingStorage.fileFor(recording5.id).delete();
                        totalSize -= (long) recording5.ukuranByte;
                    }
                    recordingStorage.saveIndex(loadIndex);
                    // the new entry only counts as saved if trimming kept it
                    boolean kept = false;
                    for (Recording recording6 : loadIndex) {
                        if (Intrinsics.a(recording6.id, recording3.id)) {
                            kept = true;
                            break;
                        }
                    }
                    // If trimming evicted the new entry itself, outcome is null and the save is
                    // logged as a failure.
                    outcome = kept ? recording3 : null;
                } catch (Throwable th) {
                    // Any throwable from the key, encryption or file steps becomes a failure
                    // result, which becomes a null recording below.
                    outcome = ResultKt.createFailure(th);
                }
                if (!(outcome instanceof Failure)) {
                    recording = (Recording) outcome;
                } else {
                    recording = null;
                }
            }
        }
        if (recording != null) {
            ExecutorService logExecutor = FileLogger.writer;
            // Sizes are shown in kB by integer division, so 2,047 bytes print as 1 kB.
            FileLogger.info("Histori", "Rekaman " + recording.id + ' ' + recording.pembicara + '@' + recording.grup + ' ' + recording.durasiMs + " ms " + (recording.ukuranByte / 1024) + " kB; total " + recordingStorage.listSorted().size() + " rekaman, " + (recordingStorage.totalSize() / 1024) + " kB.");
        } else {
            ExecutorService logExecutor = FileLogger.writer;
            FileLogger.error("Histori", "Rekaman " + recordingBatch.meta.id + " (" + recordingBatch.meta.durasiMs + " ms) gagal disimpan.");
        }
    }
}
