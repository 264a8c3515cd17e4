/*
 * Value pair of a name and a code, compared and hashed on both.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class Section {
    public final String code;
    public final String name;

    /**
     * The name comes before the code; both are stored without null checks.
     */
    public Section(String name, String code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.Section)) {
            return false;
        }
        app.provisioning.Section section = (app.provisioning.Section) obj;
        return Intrinsics.areEqual(this.name, section.name) && Intrinsics.areEqual(this.code, section.code);
    }

    @Override
    public final int hashCode() {
        // The name hash times 31, plus the code hash; hashes 4 and 7 give 124 + 7 = 131.
        return this.code.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final java.lang.String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder("Bagian(nama=");
        sb.append(this.name);
        sb.append(", kode=");
        return sb.append(this.code).append(")").toString();
    }
}
