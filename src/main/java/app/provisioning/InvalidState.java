/*
 * Value holding a list of validation errors, compared and hashed by that list's contents.
 */
package app.provisioning;

import app.license.AppUtils;

import java.util.List;
import java.util.Objects;

public final class InvalidState extends AppUtils {
    /**
     * Raw List, so the element type is unchecked. Equality follows List.equals: the same elements
     * in the same order. hashCode needs it non-null.
     */
    public final List errors;

    public InvalidState(List errors) {
        super(0);
        this.errors = errors;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof InvalidState) == false) return false;
        InvalidState o = (InvalidState) other;
        if (!Objects.equals(this.errors, o.errors)) return false;
        return true;
    }

    public final int hashCode() {
        return this.errors.hashCode();
    }

    public final String toString() {
        return "Invalid(errors=" + this.errors + ')';
    }
}
