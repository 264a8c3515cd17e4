// Stands for kotlin.text.StringsKt.trim(CharSequence).
package text;

import kotlin.text.StringsKt;

public final class StringIndex {
    private StringIndex() {
    }

    public static CharSequence normalize(CharSequence text) {
        return StringsKt.trim(text);
    }
}
