/*
 * Owns one AudioTrack and wraps its shutdown and underrun query so that platform exceptions do not
 * escape. release stops and then releases the track, and getUnderrunCount reports -1 when no count
 * is available.
 */
package audio2;

import android.media.AudioTrack;
import android.os.Build;

import kotlin.ResultKt;

public final class AudioTrackWrapper
{
    public static final int[] FRAME_SIZES =
        new int[]{960, 480};

    public final AudioTrack track;

    public AudioTrackWrapper(AudioTrack track)
    {
        this.track = track;
    }

    /**
     * Stop and release sit in separate try blocks, so a stop that throws still lets release run;
     * both exceptions are discarded.
     */
    public final void release()
    {
        try
        {
            this.track.stop();
        }
        catch (Throwable t)
        {
            ResultKt.createFailure(t);
        }

        try
        {
            this.track.release();
        }
        catch (Throwable t)
        {
            ResultKt.createFailure(t);
        }
    }

    public final int getUnderrunCount()
    {
        // The underrun counter exists only from API 24; older devices and a throwing call both
        // yield -1.
        if (Build.VERSION.SDK_INT < 24)
            return -1;

        Object v;

        try
        {
            v = this.track.getUnderrunCount();
        }
        catch (Throwable t)
        {
            v = ResultKt.createFailure(t);
        }

        Integer number = -1;

        if (!(v instanceof kotlin.Result.Failure))
        {
            number = (Integer)v;
        }

        return (int)number;
    }
}
