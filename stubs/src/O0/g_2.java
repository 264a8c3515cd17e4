// Stands for kotlin.collections.ArraysKt: u0 asList, w0 copyOfRange(byte[]), z0 joinToString$default(byte[]).
package O0;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class g_2 {
    private g_2() {
    }

    // ArraysKt.asList(array)
    public static <T> List<T> u0(T[] array) {
        return ArraysKt.asList(array);
    }

    // ArraysKt.copyOfRange(bytes, fromIndex, toIndex); the shrunk form takes the indices first.
    public static byte[] w0(int fromIndex, int toIndex, byte[] bytes) {
        return ArraysKt.copyOfRange(bytes, fromIndex, toIndex);
    }

    // ArraysKt.joinToString(byte[]) with prefix, postfix, limit and truncated left at their defaults.
    @SuppressWarnings("unchecked")
    public static String z0(byte[] bytes, CharSequence separator, Function1 transform) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
