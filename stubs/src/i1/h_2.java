// Stands for kotlin.text.StringsKt (StringsKt__StringsKt members): Y contains$default(char), g0 removePrefix,
// h0 split$default(char...), l0 trim.
package i1;

import java.util.List;

import kotlin.text.StringsKt;

public final class h_2 {
    private h_2() {
    }

    // StringsKt.contains(CharSequence, char, ignoreCase = false)
    public static boolean Y(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    // StringsKt.removePrefix(String, prefix)
    public static String g0(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    // StringsKt.split(CharSequence, delimiters, ignoreCase = false, limit = 0)
    public static List<String> h0(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    // StringsKt.trim(CharSequence)
    public static CharSequence l0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
