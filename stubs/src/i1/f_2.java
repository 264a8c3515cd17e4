// Stands for kotlin.text.Regex under its shrunk name: a = matches, b = nativePattern. It is the same class as
// text.Regex (callers assign one to the other), so it extends that stand-in.
package i1;

import java.util.regex.Pattern;

public final class f_2 extends text.Regex {
    public final Pattern b;

    public f_2(String pattern) {
        super(pattern);
        this.b = nativePattern;
    }

    // Regex.matches(input)
    public boolean a(CharSequence input) {
        return matches(input);
    }
}
