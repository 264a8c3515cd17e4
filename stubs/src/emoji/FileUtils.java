// Stands for kotlin.io.CloseableKt.closeFinally, kotlin.io.FilesKt.readBytes/writeBytes/readText$default
// (charset UTF-8) and kotlin.ranges.RangesKt.coerceIn(float, float, float).
package emoji;

import java.io.Closeable;
import java.io.File;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

public final class FileUtils {
    private FileUtils() {
    }

    // CloseableKt.closeFinally(Closeable, Throwable)
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    // FilesKt.readBytes(File)
    public static byte[] readBytes(File file) {
        return FilesKt.readBytes(file);
    }

    // FilesKt.writeBytes(File, byte[])
    public static void writeBytes(File file, byte[] array) {
        FilesKt.writeBytes(file, array);
    }

    // FilesKt.readText(File, charset = Charsets.UTF_8)
    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    // RangesKt.coerceIn(float, float, float)
    public static float clamp(float value, float minimumValue, float maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }
}
