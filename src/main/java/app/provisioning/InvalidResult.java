/*
 * Parse outcome that carries the error messages for rejected provisioning input.
 * ProvisioningManager logs each entry and turns the list into an InvalidState. Two results are
 * equal when their error lists are equal, and the hash is the list's hash.
 */
package app.provisioning;

import app.license.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InvalidResult extends AppUtils {
    public final List errors;

    public InvalidResult(final List list) {
        super(0);
        this.errors = list;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof InvalidResult && Intrinsics.areEqual(this.errors, ((InvalidResult) other).errors)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.errors.hashCode();
    }

    @Override
    public String toString() {
        return "Invalid(errors=" + this.errors + ")";
    }
}
