/*
 * Immutable value holder for a priority setting: a numeric level, a map of levels and an authority
 * string, with value equality over all three. The no-argument constructor gives level 0, an empty
 * map and an empty authority.
 */
package app.provisioning;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/** Pengaturan prioritas. */
public final class PriorityConfig {
    public final int level;
    public final Map levels;
    public final String authority;

    public PriorityConfig(int tingkat, Map peta, String authority) {
        // Only authority is null-checked, but hashCode also dereferences levels, so the map must
        // be non-null for hashing.
        Intrinsics.checkNotNullParameter(authority, "authority");
        this.level = tingkat;
        this.levels = peta;
        this.authority = authority;
    }

    public PriorityConfig() {
        this(0, MapsKt.emptyMap(), "");
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PriorityConfig)) return false;
        PriorityConfig other = (PriorityConfig) o;
        if (this.level != other.level) return false;
        // Maps compare by their entries, so two maps built in a different insertion order are
        // still equal.
        if (!Intrinsics.areEqual(this.levels, other.levels)) return false;
        if (!Intrinsics.areEqual(this.authority, other.authority)) return false;
        return true;
    }

    public int hashCode() {
        return this.authority.hashCode() + ((this.levels.hashCode() + (this.level * 31)) * 31);
    }

    public String toString() {
        return new StringBuilder("Priority(level=").append(this.level).append(", levels=").append(this.levels).append(", authority=").append(this.authority).append(")").toString();
    }
}
