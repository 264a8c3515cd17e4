// Stands for kotlin.text.StringsKt (StringsKt__StringsJVMKt members): T isBlank, V replace$default,
// W startsWith$default.
package i1;

import kotlin.text.StringsKt;

public final class p_2 {
    private p_2() {
    }

    // StringsKt.isBlank(CharSequence)
    public static boolean T(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    // StringsKt.replace(String, oldValue, newValue, ignoreCase = false)
    public static String V(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    // StringsKt.startsWith(String, prefix, ignoreCase = false)
    public static boolean W(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
