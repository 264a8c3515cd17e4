package strings;

// R8 outline of inlined string-building code (no library class): each member does what the inlined
// code it replaced did.
public final class StringBuilders {
    private StringBuilders() {
    }

    // appends value, then suffix, and returns the text
    public static String finish(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
