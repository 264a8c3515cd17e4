package app.provisioning;

import java.util.Map;

/** Pengaturan prioritas. */
public final class PriorityConfig {
    public final int level;
    public final Map levels;
    public final String authority;

    public PriorityConfig(int tingkat, Map peta, String authority) {
        b1.j_2.e(authority, "authority");
        this.level = tingkat;
        this.levels = peta;
        this.authority = authority;
    }

    public PriorityConfig() {
        this(0, O0.q_2.b, "");
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PriorityConfig)) return false;
        PriorityConfig other = (PriorityConfig) o;
        if (this.level != other.level) return false;
        if (!b1.j_2.a(this.levels, other.levels)) return false;
        if (!b1.j_2.a(this.authority, other.authority)) return false;
        return true;
    }

    public int hashCode() {
        // The hash combines level, levels and authority in that order, matching the fields equals
        // compares.
        return this.authority.hashCode() + ((this.levels.hashCode() + (this.level * 31)) * 31);
    }

    public String toString() {
        return Z.O_2.h(new StringBuilder("Priority(level=").append(this.level).append(", levels=").append(this.levels).append(", authority="), this.authority, ")");
    }
}
