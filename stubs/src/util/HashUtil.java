package util;

// R8 outline of inlined string-building / hashCode code (no library class): each member does what
// the inlined code it replaced did.
public final class HashUtil {
    private HashUtil() {
    }

    // (hash + value.hashCode()) * multiplier
    public static int addHash(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }

    // (hash + value.hashCode()) * multiplier
    public static int combine(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }

    // (hash + value.hashCode()) * multiplier
    public static int mixHash(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }

    // appends value, then suffix, and returns the text
    public static String appendAndClose(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    // appends value, then suffix, and returns the text
    public static String finish(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    // prefix + number
    public static String concat(String prefix, int number) {
        return prefix + number;
    }
}
