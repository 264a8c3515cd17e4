/*
 * Decodes one Opus packet per call through a platform MediaCodec and returns the PCM bytes it
 * yields. decode queues the packet with a synthetic timestamp, then drains output within a short
 * time budget, checking the output format whenever the codec announces one. nextPtsUs and
 * formatLogged carry state across calls, so one instance serves one continuous stream.
 */
package audio2;

import app.link.ProtocolException;

import app.logging.FileLogger;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class OpusDecoder
{
    public MediaCodec codec;

    public final MediaCodec.BufferInfo bufferInfo;

    /**
     * Microsecond timestamp for the next queued packet; it advances by 20000 on each packet that
     * is queued.
     */
    public long nextPtsUs;
    public boolean formatLogged;

    public OpusDecoder(MediaCodec codec)
    {
        super();

        this.codec = codec;
        this.bufferInfo = new MediaCodec.BufferInfo();
    }

    /**
     * Returns null when no input buffer frees up within 20 ms; in that case the packet is not
     * queued and nextPtsUs is unchanged. Otherwise it returns the concatenated output, which can
     * be empty.
     */
    public final byte[] decode(byte[] opus20ms)
    {
        Intrinsics.checkNotNullParameter(opus20ms, "opus");

        int input = this.codec.dequeueInputBuffer(20000L);
        if (input < 0)
            return null;

        ByteBuffer buffer = this.codec.getInputBuffer(input);
        if (buffer != null)
        {
            buffer.clear();
            buffer.put(opus20ms);
        }

        long pts = this.nextPtsUs;

        this.codec.queueInputBuffer(input, 0, opus20ms.length, pts, 0);
        // Each packet is stamped as the next 20 ms slot, giving 0, 20000, 40000 µs and so on,
        // whatever its byte length.
        this.nextPtsUs += 20000L;

        byte[] result = new byte[0];
        // Total output waiting is bounded to 8 ms from here. dequeueOutputBuffer takes
        // microseconds, so the remaining nanoseconds are divided by 1000: 5,000,000 ns left gives
        // a 5000 µs wait.
        long deadline = System.nanoTime() + 8000000L;
        boolean drain = false;

        do
        {
            // Once drain is set, the wait drops to zero, so the loop only collects output that is
            // already ready and exits at the first empty poll.
            long wait = !drain ? (deadline - System.nanoTime()) / 1000L : 0L;
            if (wait < 0)
                wait = 0L;

            int flags = this.codec.dequeueOutputBuffer(this.bufferInfo, wait);

            // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED; the format is checked before any
            // further buffers are consumed.
            if (flags == -2)
            {
                MediaFormat format = this.codec.getOutputFormat();
                Intrinsics.checkNotNullExpressionValue(format, "getOutputFormat(...)");

                Object sampleObj;

                try
                {
                    sampleObj = format.getInteger("sample-rate");
                }
                catch (Throwable t)
                {
                    sampleObj = ResultKt.createFailure(t);
                }

                // A missing or unreadable key becomes -1, which then fails the 48000 Hz mono
                // check.
                if (sampleObj instanceof kotlin.Result.Failure)
                    sampleObj = -1;
                int sampleRate = (int)sampleObj;

                Object channelObj;

                try
                {
                    channelObj = format.getInteger("channel-count");
                }
                catch (Throwable t)
                {
                    channelObj = ResultKt.createFailure(t);
                }

                if (channelObj instanceof kotlin.Result.Failure)
                    channelObj = -1;
                int channelCount = (int)channelObj;

                if (this.formatLogged == false)
                {
                    this.formatLogged = true;

                    ExecutorService scopedThread = FileLogger.writer;
                    FileLogger.info("Audio", "Format keluaran decoder: " + sampleRate + " Hz, " + channelCount + " kanal.");
                }

                // Any other layout, such as 44100 Hz or two channels, aborts the call with
                // ProtocolException instead of returning bytes.
                if (sampleRate != 48000 || channelCount != 1)
                {
                    String message = "decoder mengeluarkan " + sampleRate + " Hz " + channelCount + " kanal, bukan 48000 Hz mono";
                    Intrinsics.checkNotNullParameter(message, "pesan");
                    throw new ProtocolException(message, 0);
                }
            }
            else if (flags >= 0)
            {
                MediaCodec.BufferInfo info = this.bufferInfo;

                if (info.size > 0)
                {
                    ByteBuffer output = this.codec.getOutputBuffer(flags);
                    if (output != null)
                    {
                        byte[] frame = new byte[info.size];

                        output.position(info.offset);
                        output.get(frame);

                        // Several output buffers produced for one packet are joined in arrival
                        // order by copying into a larger array.
                        if (result.length != 0)
                        {
                            int old = result.length;
                            byte[] merged = Arrays.copyOf(result, old + info.size);

                            System.arraycopy(frame, 0, merged, old, info.size);

                            result = merged;

                            Intrinsics.checkNotNull(result);
                        }
                        else
                        {
                            result = frame;
                        }
                    }
                }

                // Once the packet just queued has come out, stop waiting
                if (info.presentationTimeUs >= pts)
                    drain = true;

                // Each output buffer is handed back unrendered once copied; without this the codec
                // would run out of output buffers.
                this.codec.releaseOutputBuffer(flags, false);
            }
            else
            {
                // Any other negative status, such as INFO_TRY_AGAIN_LATER (-1) when the wait
                // expires, ends the call with whatever has been collected.
                return result;
            }
        }
        while (true);
    }

    /**
     * Stop and release are tried separately, so release still runs if stop throws; errors are
     * dropped.
     */
    public final void release()
    {
        try
        {
            this.codec.stop();
        }
        catch (Throwable t)
        {
            ResultKt.createFailure(t);
        }

        try
        {
            this.codec.release();
        }
        catch (Throwable t)
        {
            ResultKt.createFailure(t);
        }
    }
}
