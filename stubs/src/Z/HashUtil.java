package Z;

// R8 outline of inlined string-building / hashCode code (no library class): each member does what
// the inlined code it replaced did.
public final class HashUtil {
    private HashUtil() {
    }

    // prefix + number
    public static String format(String prefix, int number) {
        return prefix + number;
    }
}
