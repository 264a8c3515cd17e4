/*
 * Immutable value holder for a name, an address and a token, compared field by field and hashed
 * from all three.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class AccountProfile {
    public final java.lang.String address;
    public final java.lang.String name;
    public final java.lang.String token;

    public AccountProfile(java.lang.String name, java.lang.String address, java.lang.String token) {
        this.name = name;
        this.address = address;
        this.token = token;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.AccountProfile)) {
            return false;
        }
        app.provisioning.AccountProfile AccountProfile = (app.provisioning.AccountProfile) obj;
        // Intrinsics.areEqual treats two nulls as equal, so each field pair matches when both are
        // null or both are equal strings.
        return Intrinsics.areEqual(this.name, AccountProfile.name) && Intrinsics.areEqual(this.address, AccountProfile.address) && Intrinsics.areEqual(this.token, AccountProfile.token);
    }

    @Override
    public final int hashCode() {
        // Combines the three hashes as (name * 31 + address) * 31 + token; with hashes 1, 2 and 3
        // that is (31 + 2) * 31 + 3 = 1026.
        return this.token.hashCode() + (this.name.hashCode() * 31 + this.address.hashCode()) * 31;
    }

    @Override
    public final java.lang.String toString() {
        // Prints all three values, in the order name, address, token, under the labels shown.
        java.lang.StringBuilder sb = new java.lang.StringBuilder("Isi(namaPenuh=");
        sb.append(this.name);
        sb.append(", alamat=");
        sb.append(this.address);
        sb.append(", token=");
        return sb.append(this.token).append(")").toString();
    }
}
