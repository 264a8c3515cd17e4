/*
 * PttResult that carries one name string. Two instances are equal exactly when their names are
 * equal, and hashCode uses the name's hash to match. toString joins the "Ditahan(nama=" prefix,
 * the name and ")" through HashUtil.appendAndClose.
 */
package app.ptt;

import app.util.HashUtil;

import kotlin.jvm.internal.Intrinsics;

public final class HeldKey implements PttResult {
    public final String name;

    public HeldKey(String nama) {
        this.name = nama;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof HeldKey) && Intrinsics.areEqual(this.name, ((HeldKey) obj).name)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return HashUtil.appendAndClose(new StringBuilder("Ditahan(nama="), this.name, ")");
    }
}
