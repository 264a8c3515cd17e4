/*
 * Carries a new DirectoryState as a LinkEvent, with value equality on that single field, so two
 * events holding equal states compare and hash alike.
 */
package app.link;

import kotlin.jvm.internal.Intrinsics;

/** Daftar direktori berubah. */
public final class DirectoryChangedEvent extends LinkEvent {
    public final DirectoryState directory;

    /**
     * No null check is made, but hashCode calls directory.hashCode(), so a non-null directory is
     * expected.
     */
    public DirectoryChangedEvent(DirectoryState directory) {
        this.directory = directory;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DirectoryChangedEvent)) {
            return false;
        }
        DirectoryChangedEvent otherState = (DirectoryChangedEvent) other;
        if (!Intrinsics.areEqual(this.directory, otherState.directory)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.directory.hashCode();
    }

    @Override
    public final String toString() {
        return "DirectoryChanged(directory=" + this.directory + ")";
    }
}
