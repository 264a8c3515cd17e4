/*
 * Immutable description of one tree node as listed by PathTree.listNodes: id, display name, full
 * path and depth, with value equality and text output.
 */
package app.link;

import kotlin.jvm.internal.Intrinsics;

public final class NodeInfo {
    public final int id;
    public final String name;
    public final String path;
    public final int depth;

    public NodeInfo(int id, String name, String path, int depth) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.depth = depth;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NodeInfo)) {
            return false;
        }
        NodeInfo nodeInfo = (NodeInfo) other;
        if (this.id != nodeInfo.id) {
            return false;
        }
        return Intrinsics.areEqual(this.name, nodeInfo.name) && Intrinsics.areEqual(this.path, nodeInfo.path) && this.depth == nodeInfo.depth;
    }

    public final int hashCode() {
        // Calls hashCode on name and path directly, so both must be non-null even though equals
        // tolerates nulls. listNodes always supplies both.
        return ((this.id * 31 + this.name.hashCode()) * 31 + this.path.hashCode()) * 31 + this.depth;
    }

    public final String toString() {
        int id = this.id;
        String name = this.name;
        String path = this.path;
        int depth = this.depth;
        // Prints e.g. Info(id=3, name=a, path=Root/a, depth=1).
        StringBuilder sb = new StringBuilder("Info(id=");
        sb.append(id);
        sb.append(", name=");
        sb.append(name);
        sb.append(", path=");
        sb.append(path);
        sb.append(", depth=");
        sb.append(depth);
        sb.append(")");
        return sb.toString();
    }
}
