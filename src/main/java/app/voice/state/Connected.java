/*
 * Connection state holding a channel name and a username; both fields take part in equality, hash
 * and text form.
 */
package app.voice.state;

import kotlin.jvm.internal.Intrinsics;

public final class Connected extends ConnectionState {
    public final String channelName;
    public final String username;

    public Connected(String channelName, String username) {
        this.channelName = channelName;
        this.username = username;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Connected)) {
            return false;
        }
        Connected aktif = (Connected) obj;
        return Intrinsics.areEqual(this.channelName, aktif.channelName) && Intrinsics.areEqual(this.username, aktif.username);
    }

    public final int hashCode() {
        // Hash is 31 times the channel name hash plus the username hash, using the same two fields
        // equals compares; for example, hashes 2 and 5 give 31 * 2 + 5 = 67.
        return this.username.hashCode() + (this.channelName.hashCode() * 31);
    }

    public final String toString() {
        return "Connected(channelName=" + this.channelName + ", username=" + this.username + ')';
    }
}
