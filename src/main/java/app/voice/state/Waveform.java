package app.voice.state;

import kotlin.ranges.RangesKt;

public final class Waveform {
    // Animated bar level in [0, 1] for a bar index at a point in time.
    public static float amplitudeAt(int index, long timeMs) {
        double seconds = timeMs / 1000.0;
        double position = index;
        double sin = Math.sin(0.9 * position + 13.1 * seconds);
        double sin2 = Math.sin(0.31 * position + 3.07 * seconds);
        // The weights 0.42, 0.36 and 0.22 sum to 1, so the magnitude is at most 1. The scaled
        // value therefore lies in 0.06 to 0.23.
        return RangesKt.coerceIn((float) Math.abs(Math.sin(position * 0.11 + seconds * 0.63) * 0.22 + (sin2 * 0.36 + sin * 0.42)) * 0.17f
                + 0.06f, 0.0f, 1.0f);
    }
}
