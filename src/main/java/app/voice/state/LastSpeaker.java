/*
 * Value record of a speaker's name, a channel and a millisecond time; all three fields take part
 * in equality and hash.
 */
package app.voice.state;

import kotlin.jvm.internal.Intrinsics;

public final class LastSpeaker {
    public final long elapsedMs;
    public final String channel;
    public final String name;

    public LastSpeaker(String name, String channel, long elapsedMs) {
        // Only name is checked for null here; channel and elapsedMs are stored as given.
        Intrinsics.checkNotNullParameter(name, "nama");
        this.name = name;
        this.channel = channel;
        this.elapsedMs = elapsedMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LastSpeaker)) {
            return false;
        }
        LastSpeaker pembicaraTerakhir = (LastSpeaker) obj;
        return Intrinsics.areEqual(this.name, pembicaraTerakhir.name) && Intrinsics.areEqual(this.channel, pembicaraTerakhir.channel) && this.elapsedMs == pembicaraTerakhir.elapsedMs;
    }

    public final int hashCode() {
        // The long is folded by XOR-ing its high and low 32 bits, as Long.hashCode does; with a
        // name hash of 1, a channel hash of 2 and elapsedMs 5, the result is (1 * 31 + 2) * 31 + 5
        // = 1028.
        return (this.name.hashCode() * 31 + this.channel.hashCode()) * 31 + ((int) (this.elapsedMs ^ (this.elapsedMs >>> 32)));
    }

    public final String toString() {
        return "PembicaraTerakhir(nama=" + this.name + ", channel=" + this.channel + ", padaMs=" + this.elapsedMs + ")";
    }
}
