/*
 * Holds one settings section: an optional title resource, its row and action lists, and an
 * attention flag, all compared by value.
 */
package app.kiosk;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsBlock {

    public final Integer titleRes;
    public final List rows;

    public final List actions;


    public final boolean showAttention;

    /** Bits set in {@code defaults} replace rows (2) or actions (4) with an empty list and turn off attention (0x10). */
    public SettingsBlock(Integer titleRes, List rows, List actions, int defaults) {
        List empty = CollectionsKt.emptyList();
        // Defaults 6, for instance, makes both lists empty, and both then share the same emptyList
        // instance.
        if ((defaults & 2) != 0) {
            rows = empty;
        }
        if ((defaults & 4) != 0) {
            actions = empty;
        }
        // Attention has no argument of its own: it is true unless bit 0x10 is set, so defaults
        // 0x16 gives empty rows, empty actions and attention false.
        boolean attention = (defaults & 0x10) == 0;
        this.titleRes = titleRes;
        this.rows = rows;
        this.actions = actions;
        this.showAttention = attention;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SettingsBlock)) return false;
        SettingsBlock that = (SettingsBlock)other;
        if (!Intrinsics.areEqual(this.titleRes, that.titleRes)) return false;
        // rows and actions are compared with their own equals, so both must be non-null unless the
        // matching default bit replaced them.
        if (!this.rows.equals(that.rows)) return false;
        if (!this.actions.equals(that.actions)) return false;
        if (this.showAttention != that.showAttention) return false;
        return true;
    }

    public int hashCode() {
        int result = 0;
        result = 31 * result + (titleRes == null ? 0 : titleRes.hashCode());
        result = 31 * result + this.rows.hashCode();
        result = 31 * result + this.actions.hashCode();
        // noteRes is always null
        result = 31 * result + (null == null ? 0 : 0);
        result = 31 * result + (showAttention ? 1231 : 1237);
        return result;
    }

    public String toString() {
        return "SettingsBlock(titleRes=" + this.titleRes + ", rows=" + this.rows + ", actions=" + this.actions + ", noteRes=null, perhatian=" + showAttention + ")";
    }
}
