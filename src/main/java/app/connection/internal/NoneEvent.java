/*
 * Stateless event singleton whose equality is by type only and whose hashCode is a fixed constant,
 * so every NoneEvent equals INSTANCE; toString prints None.
 */
package app.connection.internal;

import audio.AudioHelpers;

public final class NoneEvent extends AudioHelpers {
    public static final NoneEvent INSTANCE = new NoneEvent();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoneEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1214155328;
    }

    @Override
    public String toString() {
        return "None";
    }
}
