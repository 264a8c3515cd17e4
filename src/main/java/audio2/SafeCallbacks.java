/*
 * Supplies two shared single-argument function objects. One labels a ScoDevice by its name for
 * joined log text. The other creates an Opus decoder and reports failure through a callback the
 * caller passes in.
 */
package audio2;

import android.media.MediaCodec;

import app.logging.FileLogger;

import audio.AudioHelpers;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Two function objects in one class; dispatchId picks what invoke does. */
public final class SafeCallbacks extends Lambda implements Function1
{
    /**
     * Maps a ScoDevice to its name, or to a fixed placeholder text when the name is null.
     */
    public static final SafeCallbacks NAME_OR_DEFAULT = new SafeCallbacks(1, 0);
    public static final SafeCallbacks DECODER_OR_ERROR = new SafeCallbacks(1, 1);

    /**
     * 0 selects the name mapping; every other value selects decoder creation.
     */
    public final int dispatchId;

    public SafeCallbacks(int arity, int dispatchId)
    {
        super(arity);
        this.dispatchId = dispatchId;
    }

    @Override
    public final Object invoke(final Object arg)
    {
        switch (this.dispatchId)
        {
            case 0:
            {
                final ScoDevice it = (ScoDevice)arg;
                Intrinsics.checkNotNullParameter(it, "it");

                String name = it.name;
                return name == null ? "tanpa nama" : name;
            }
            default:
            {
                Function1 fail = (Function1)arg;
                Intrinsics.checkNotNullParameter(fail, "err");

                // A null codec makes the call pass an error message to fail and return null.
                // Callers therefore see both the callback and a null result.
                MediaCodec codec = AudioHelpers.createOpusDecoder();

                OpusDecoder decoder = null;

                OpusDecoder created = codec != null ? new OpusDecoder(codec) : null;

                if (created != null)
                {
                    ExecutorService scopedThread = FileLogger.writer;
                    FileLogger.info("Audio", "penerjemah=mediacodec");
                    decoder = created;
                }
                else fail.invoke("Decoder Opus tidak tersedia: MediaCodec gagal disiapkan.");

                return decoder;
            }
        }
    }
}
