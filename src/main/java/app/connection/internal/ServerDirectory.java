/*
 * Value type holding the channel list, the user list and the current channel id in final fields,
 * with equals, hashCode and toString covering all three.
 */
package app.connection.internal;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Daftar kanal dan pengguna di server, serta kanal yang sedang dipakai.
 */
public final class ServerDirectory {

    /**
     * Starting value: both lists are empty and the channel id is 0.
     */
    public static final ServerDirectory EMPTY = new ServerDirectory(CollectionsKt.emptyList(), CollectionsKt.emptyList(), 0);

    public final List<ChannelMember> channels;
    public final List<GroupMember> users;
    public final int currentChannelId;

    /**
     * The lists are stored as given, with no copy and no null check; a null list would make equals
     * and hashCode throw.
     */
    public ServerDirectory(List<ChannelMember> channels, List<GroupMember> users, int currentChannelId) {
        this.channels = channels;
        this.users = users;
        this.currentChannelId = currentChannelId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ServerDirectory) {
                ServerDirectory serverDirectory = (ServerDirectory) obj;
                Object obj2 = serverDirectory.channels;
                if (this.channels.equals(obj2) && this.users.equals(serverDirectory.users) && this.currentChannelId == serverDirectory.currentChannelId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.channels.hashCode() * 31;
        // Computes (channels*31 + users)*31 + id; for EMPTY both empty lists hash to 1, giving (31
        // + 1)*31 + 0 = 992.
        return (this.users.hashCode() + result) * 31 + this.currentChannelId;
    }

    @Override
    public String toString() {
        return "ServerDirectory(channels=" + this.channels + ", users=" + this.users + ", currentChannelId=" + this.currentChannelId + ")";
    }
}
