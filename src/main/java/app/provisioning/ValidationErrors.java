/*
 * Session state holding a list of validation error messages. Equality compares the lists element
 * by element through List.equals, the hash is the list's hash, and toString prints
 * TidakSah(errors=...).
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ValidationErrors implements SessionState {
    public final List errors;

    public ValidationErrors(final List list) {
        this.errors = list;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ValidationErrors && Intrinsics.areEqual(this.errors, ((ValidationErrors) other).errors)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Requires a non-null list.
        return this.errors.hashCode();
    }

    @Override
    public String toString() {
        return "TidakSah(errors=" + this.errors + ")";
    }
}
