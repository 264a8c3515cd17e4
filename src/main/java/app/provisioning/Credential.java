/*
 * Immutable login credential pairing a full name with a password, with value equality over both.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

/** Kredensial login akun: nama penuh dan sandi. */
public final class Credential {
    public final String fullName;
    public final String password;

    public Credential(String namaPenuh, String sandi) {
        // Only the full name is null-checked, but hashCode also dereferences password, so the
        // password must be non-null for hashing even though equals accepts null.
        Intrinsics.checkNotNullParameter(namaPenuh, "namaPenuh");
        this.fullName = namaPenuh;
        this.password = sandi;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Credential)) {
            return false;
        }
        Credential other = (Credential) o;
        if (!Intrinsics.areEqual(this.fullName, other.fullName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, other.password)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return (this.fullName.hashCode() * 31) + this.password.hashCode();
    }

    public final String toString() {
        // The printed labels are Kredensial, namaPenuh and sandi, not the Java field names.
        return new StringBuilder("Kredensial(namaPenuh=").append(this.fullName).append(", sandi=").append(this.password).append(")").toString();
    }
}
