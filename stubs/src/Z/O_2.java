package Z;

import java.util.Iterator;

// R8 outline of inlined hashCode / toString code and of an always-failing cast (no library class):
// each member does what the inlined code it replaced did.
public final class O_2 {
    private O_2() {
    }

    // (hash + value.hashCode()) * multiplier
    public static int d(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }

    // appends value, then suffix, and returns the text
    public static String h(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    // takes the next element for a cast that can never succeed and gives the error to throw
    public static RuntimeException e(Iterator iterator) {
        return new ClassCastException(String.valueOf(iterator.next()));
    }
}
