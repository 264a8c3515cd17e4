/*
 * Stateless event singleton whose equality is by type alone and whose hashCode is a fixed
 * constant, so every ConnectEvent equals INSTANCE and hashes the same; toString prints Connect.
 */
package app.connection.internal;

import audio.AudioHelpers;

public final class ConnectEvent extends AudioHelpers {
    public static final ConnectEvent INSTANCE = new ConnectEvent();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 140952930;
    }

    @Override
    public String toString() {
        return "Connect";
    }
}
