/*
 * An immutable value of two strings and three ints. Its equals, hashCode and toString all cover
 * the same five fields, so equal instances hash alike and can serve as map or set keys.
 */
package app.kiosk;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayStyle {
    public final String kecil;
    public final String besar;
    public final int warnaTeks;
    public final int terang;
    public final int redup;

    public DisplayStyle(String kecil, String besar, int warnaTeks, int terang, int redup) {
        this.kecil = kecil;
        this.besar = besar;
        this.warnaTeks = warnaTeks;
        this.terang = terang;
        this.redup = redup;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayStyle)) {
            return false;
        }
        DisplayStyle other = (DisplayStyle) obj;
        // Intrinsics.areEqual is null-safe: two null strings count as equal, but a null and a
        // non-null string do not.
        if (!Intrinsics.areEqual(this.kecil, other.kecil)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.besar, other.besar)) {
            return false;
        }
        if (this.warnaTeks != other.warnaTeks) {
            return false;
        }
        if (this.terang != other.terang) {
            return false;
        }
        return this.redup == other.redup;
    }

    @Override
    public final int hashCode() {
        String str = this.kecil;
        // A null kecil contributes 0. The running value with besar goes through Z.O_2.d, then the
        // three ints are folded in with multiply-by-31 steps in field order.
        return ((Z.O_2.d((str == null ? 0 : str.hashCode()) * 31, 31, this.besar) + this.warnaTeks) * 31 + this.terang) * 31 + this.redup;
    }

    @Override
    public final String toString() {
        // The text is labelled Tampilan, not DisplayStyle.
        return "Tampilan(kecil=" + this.kecil + ", besar=" + this.besar + ", warnaTeks=" + this.warnaTeks + ", terang=" + this.terang + ", redup=" + this.redup + ")";
    }
}
