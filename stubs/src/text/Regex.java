// Stands for kotlin.text.Regex; nativePattern is Regex's private field, read through Regex.toPattern().
package text;

import java.util.regex.Pattern;

public class Regex {
    private final kotlin.text.Regex regex;
    public final Pattern nativePattern;

    public Regex(String pattern) {
        this(new kotlin.text.Regex(pattern));
    }

    public Regex(Pattern pattern) {
        this(new kotlin.text.Regex(pattern));
    }

    private Regex(kotlin.text.Regex regex) {
        this.regex = regex;
        this.nativePattern = regex.toPattern();
    }

    // Regex.matches(input)
    public final boolean matches(CharSequence input) {
        return regex.matches(input);
    }
}
