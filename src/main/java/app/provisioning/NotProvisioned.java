/*
 * Marker value with no fields and one shared instance. Any two NotProvisioned objects compare
 * equal and hash alike.
 */
package app.provisioning;

import app.license.AppUtils;

public final class NotProvisioned extends AppUtils {
    public static final NotProvisioned instance;

    static {
        instance = new NotProvisioned();
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof NotProvisioned) == false) return false;
        return true;
    }

    public final int hashCode() {
        // A fixed constant keeps hashCode consistent with equals, which ignores state and checks
        // only the type.
        return -1938386201;
    }

    public final String toString() {
        return "NotProvisioned";
    }

    public NotProvisioned() {
        super(0);
    }
}
