/*
 * Describes a user's state as a set of optional fields, each boxed so that null means not set.
 * encode writes the non-null session, actor, name and channel id under tags 1, 2, 3 and 5. It then
 * writes one tag 21 entry for each listenAdd element and one tag 22 entry for each listenRemove
 * element. equals and hashCode cover all eleven value fields. The short constructor sets only a
 * session, a channel and listenAdd.
 */
package app.link;

import app.license.AppUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UserState extends AppUtils {
    public final MessageType type = MessageType.USER_STATE;
    public final Integer session;
    public final String name;
    public final Integer channelId;
    public final Integer actor;
    public final Boolean mute;
    public final Boolean deaf;
    public final Boolean selfMute;
    public final Boolean selfDeaf;
    /**
     * These are raw lists. encode casts each element to Number, so a non-numeric element throws
     * ClassCastException. Both lists must be non-null for hashCode and encode.
     */
    public final List listenAdd;
    public final List listenRemove;
    public final Integer userId;

    public UserState(Integer session, String name, Integer channelId, Integer actor, Boolean mute, Boolean deaf, Boolean selfMute, Boolean selfDeaf, List listenAdd, List listenRemove, Integer userId) {
        super(0);
        this.session = session;
        this.name = name;
        this.channelId = channelId;
        this.actor = actor;
        this.mute = mute;
        this.deaf = deaf;
        this.selfMute = selfMute;
        this.selfDeaf = selfDeaf;
        this.listenAdd = listenAdd;
        this.listenRemove = listenRemove;
        this.userId = userId;
    }

    // Bit 8 of the mask means listenAdd was not given and falls back to the empty list.
    public UserState(Integer session, Integer channelId, ArrayList<Integer> listenAdd, int mask) {
        // Every other field is null, and listenRemove is always the empty list. Mask bits other
        // than 256 are ignored. When the bit is clear, the given list is stored by reference, so
        // later changes to it show through this object.
        this(session, null, channelId, null, null, null, null, null, (mask & 256) != 0 ? CollectionsKt.emptyList() : listenAdd, CollectionsKt.emptyList(), null);
    }

    @Override
    public MessageType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserState)) {
            return false;
        }
        UserState other = (UserState) o;
        if (!Intrinsics.areEqual(session, other.session)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(channelId, other.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(actor, other.actor)) {
            return false;
        }
        if (!Intrinsics.areEqual(mute, other.mute)) {
            return false;
        }
        if (!Intrinsics.areEqual(deaf, other.deaf)) {
            return false;
        }
        if (!Intrinsics.areEqual(selfMute, other.selfMute)) {
            return false;
        }
        if (!Intrinsics.areEqual(selfDeaf, other.selfDeaf)) {
            return false;
        }
        if (!Intrinsics.areEqual(listenAdd, other.listenAdd)) {
            return false;
        }
        if (!Intrinsics.areEqual(listenRemove, other.listenRemove)) {
            return false;
        }
        if (!Intrinsics.areEqual(userId, other.userId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (session == null ? 0 : session.hashCode()) * 31;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        result = (result + (channelId == null ? 0 : channelId.hashCode())) * 31;
        result = (result + (actor == null ? 0 : actor.hashCode())) * 31;
        result = (result + (mute == null ? 0 : mute.hashCode())) * 31;
        result = (result + (deaf == null ? 0 : deaf.hashCode())) * 31;
        result = (result + (selfMute == null ? 0 : selfMute.hashCode())) * 31;
        result = (result + (selfDeaf == null ? 0 : selfDeaf.hashCode())) * 31;
        // Unlike the boxed fields, the two lists are hashed with no null check.
        result = (listenAdd.hashCode() + result) * 31;
        result = (listenRemove.hashCode() + result) * 31;
        return result + (userId != null ? userId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UserState(session=" + session + ", name=" + name + ", channelId=" + channelId + ", actor=" + actor
                + ", mute=" + mute + ", deaf=" + deaf + ", selfMute=" + selfMute + ", selfDeaf=" + selfDeaf
                + ", listenAdd=" + listenAdd + ", listenRemove=" + listenRemove + ", userId=" + userId + ")";
    }

    @Override
    public byte[] encode() throws IOException {
        ContentHolder writer = new ContentHolder(0);
        // Fields are written in tag order 1, 2, 3, 5, not in declaration order, and a null field
        // adds nothing.
        Integer num = session;
        if (num != null) {
            writer.writeLongField(1, (long) num.intValue());
        }
        Integer num2 = actor;
        if (num2 != null) {
            writer.writeLongField(2, (long) num2.intValue());
        }
        String str = name;
        if (str != null) {
            writer.writeString(str, 3);
        }
        Integer num3 = channelId;
        if (num3 != null) {
            writer.writeLongField(5, (long) num3.intValue());
        }
        // Each element becomes its own tag 21 entry. For example, [3, 7] writes tag 21 twice,
        // first 3 and then 7, and an empty list writes nothing.
        for (Object num4 : listenAdd) {
            writer.writeLongField(21, (long) ((Number) num4).intValue());
        }
        for (Object num5 : listenRemove) {
            writer.writeLongField(22, (long) ((Number) num5).intValue());
        }
        return writer.toByteArray();
    }
}
