/*
 * GroupsResult case holding a received groups map; equality and hash come from the map itself.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class GroupsReceived implements GroupsResult {
    public final java.util.Map groups;

    /**
     * The map is kept by reference with no null check, so later changes to it show in equals,
     * hashCode and toString.
     */
    public GroupsReceived(java.util.Map groups) {
        this.groups = groups;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.GroupsReceived)) {
            return false;
        }
        app.provisioning.GroupsReceived groupsReceived = (app.provisioning.GroupsReceived) obj;
        return Intrinsics.areEqual(this.groups, groupsReceived.groups);
    }

    @Override
    public final int hashCode() {
        return this.groups.hashCode();
    }

    @Override
    public final java.lang.String toString() {
        return "Dapat(grup=" + this.groups + ")";
    }
}
