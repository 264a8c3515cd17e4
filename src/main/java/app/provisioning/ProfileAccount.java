/*
 * Pairs a required profile name with a flag saying whether renaming is allowed; equality and hash
 * cover both.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileAccount {
    public final String profileName;
    public final boolean renameAllowed;

    /**
     * A null profile name fails the Kotlin null check here.
     */
    public ProfileAccount(String profileName, boolean renameAllowed) {
        Intrinsics.checkNotNullParameter(profileName, "namaProfil");
        this.profileName = profileName;
        this.renameAllowed = renameAllowed;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.provisioning.ProfileAccount)) {
            return false;
        }
        app.provisioning.ProfileAccount ProfileAccount = (app.provisioning.ProfileAccount) obj;
        return Intrinsics.areEqual(this.profileName, ProfileAccount.profileName) && this.renameAllowed == ProfileAccount.renameAllowed;
    }

    @Override
    public final int hashCode() {
        // The name hash times 31, plus 1231 or 1237 for the flag; a name hash of 2 with
        // renameAllowed false gives 62 + 1237 = 1299.
        return (this.profileName.hashCode() * 31) + (this.renameAllowed ? 1231 : 1237);
    }

    @Override
    public final java.lang.String toString() {
        return "Akun(namaProfil=" + this.profileName + ", bolehGantiNama=" + this.renameAllowed + ")";
    }
}
