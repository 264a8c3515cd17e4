// Stands for kotlin.text.MatcherMatchResult (private in the stdlib); a = its matcher.
package i1;

import java.util.regex.Matcher;

public final class d_2 {
    public final Matcher a;
    private final CharSequence input;

    public d_2(Matcher matcher, CharSequence input) {
        this.a = matcher;
        this.input = input;
    }
}
