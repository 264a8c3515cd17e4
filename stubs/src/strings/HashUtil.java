package strings;

// R8 outline of inlined string-building / hashCode code (no library class): each member does what
// the inlined code it replaced did.
public final class HashUtil {
    private HashUtil() {
    }

    // first + second
    public static String concat(String first, String second) {
        return first + second;
    }

    // prefix + number
    public static String concatIndex(String prefix, int number) {
        return prefix + number;
    }
}
