/*
 * Immutable value holding the username of an active user, as one kind of LicenseCheckResult.
 * Equality and hash depend only on the username, and toString renders it as Aktif(username=...).
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveUser implements LicenseCheckResult {
    public final String username;

    public ActiveUser(final String username) {
        this.username = username;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ActiveUser && Intrinsics.areEqual(this.username, ((ActiveUser) other).username)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Requires a non-null username, because username.hashCode() is called directly.
        return this.username.hashCode();
    }

    @Override
    public String toString() {
        return "Aktif(username=" + this.username + ")";
    }
}
