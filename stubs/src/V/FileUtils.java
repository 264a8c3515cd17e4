// Stands for kotlin.ranges.RangesKt.coerceIn(int, int, int).
package V;

import kotlin.ranges.RangesKt;

public final class FileUtils {
    private FileUtils() {
    }

    public static int clamp(int value, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }
}
