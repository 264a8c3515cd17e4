/*
 * Snapshot of the channel directory: the channel nodes, the voice members, user counts per
 * channel, the channel this client is in, its own session and the channels it listens to. The
 * constructor stores the collections it is given as references, so later changes to them show
 * through this object. Equality and hashing cover all six fields.
 */
package app.link;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class DirectoryState {
    public final List<NodeInfo> channels;
    public final int currentChannelId;
    public final Set<Integer> listeningChannelIds;
    public final List<VoiceMember> members;
    public final int selfSession;
    /**
     * Keyed by channel id; the LinkedHashMap keeps insertion order for iteration, but map equality
     * ignores that order.
     */
    public final LinkedHashMap<Integer, Integer> userCountPerChannel;

    public DirectoryState(List<NodeInfo> channels, List<VoiceMember> members, LinkedHashMap<Integer, Integer> userCountPerChannel, int currentChannelId, int selfSession, Set<Integer> listeningChannelIds) {
        this.channels = channels;
        this.members = members;
        this.userCountPerChannel = userCountPerChannel;
        this.currentChannelId = currentChannelId;
        this.selfSession = selfSession;
        this.listeningChannelIds = listeningChannelIds;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DirectoryState)) {
            return false;
        }
        DirectoryState directoryState = (DirectoryState) obj;
        return this.channels.equals(directoryState.channels) && this.members.equals(directoryState.members) && this.userCountPerChannel.equals(directoryState.userCountPerChannel) && this.currentChannelId == directoryState.currentChannelId && this.selfSession == directoryState.selfSession && this.listeningChannelIds.equals(directoryState.listeningChannelIds);
    }

    public final int hashCode() {
        // Folds as h = h * 31 + next in the order channels, members, userCountPerChannel,
        // currentChannelId, selfSession, listeningChannelIds; with every part equal to 1 the
        // result is 29583456.
        return this.listeningChannelIds.hashCode() + ((((((this.userCountPerChannel.hashCode() + ((this.members.hashCode() + (this.channels.hashCode() * 31)) * 31)) * 31) + this.currentChannelId) * 31) + this.selfSession) * 31);
    }

    public final String toString() {
        return "Directory(channels=" + this.channels + ", members=" + this.members + ", userCountPerChannel=" + this.userCountPerChannel + ", currentChannelId=" + this.currentChannelId + ", selfSession=" + this.selfSession + ", listeningChannelIds=" + this.listeningChannelIds + ")";
    }
}
