/*
 * Immutable value holder for channel rules: the path joined automatically, whether switching is
 * allowed, the paths listened to and the paths allowed, with value equality over all four.
 */
package app.provisioning;

import java.util.ArrayList;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/** Pengaturan Channel. */
public final class ChannelConfig {
    public final String autoJoinPath;
    public final boolean allowChannelSwitch;
    public final ArrayList listenPaths;
    public final ArrayList allowedPaths;

    public ChannelConfig(String autoJoinPath, boolean izinGantiKanal, ArrayList jalurDengar, ArrayList jalurDiizinkan) {
        // Only autoJoinPath is null-checked; equals, hashCode and allowedPathSet all dereference
        // both lists, so the lists must be non-null too.
        Intrinsics.checkNotNullParameter(autoJoinPath, "autoJoinPath");
        this.autoJoinPath = autoJoinPath;
        this.allowChannelSwitch = izinGantiKanal;
        this.listenPaths = jalurDengar;
        this.allowedPaths = jalurDiizinkan;
    }

    // jalur yang diizinkan ditambah autoJoinPath; himpunan kosong bila daftar kosong
    public final Set allowedPathSet() {
        // Kotlin toSet keeps first-seen order and drops duplicates. For example, allowed [/a, /b]
        // with autoJoinPath /a gives {/a, /b}, while [/b] with /a gives {/b, /a}.
        ArrayList daftarDiizinkanMentah = this.allowedPaths;
        if (daftarDiizinkanMentah.isEmpty()) {
            return SetsKt.emptySet();
        }
        return (Set) CollectionsKt.toSet(CollectionsKt.plus(daftarDiizinkanMentah, this.autoJoinPath));
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ChannelConfig) {
            ChannelConfig other = (ChannelConfig) o;
            if (!Intrinsics.areEqual(this.autoJoinPath, other.autoJoinPath)) return false;
            if (this.allowChannelSwitch != other.allowChannelSwitch) return false;
            // Lists compare element by element in order, so the same paths in a different order
            // make two configs unequal.
            if (this.listenPaths.equals(other.listenPaths)) return this.allowedPaths.equals(other.allowedPaths);
            return false;
        }
        return false;
    }

    public int hashCode() {
        return this.allowedPaths.hashCode() + ((this.listenPaths.hashCode() + (((this.autoJoinPath.hashCode() * 31) + (this.allowChannelSwitch ? 1231 : 1237)) * 31)) * 31);
    }

    public String toString() {
        return "Channel(autoJoinPath=" + this.autoJoinPath + ", allowChannelSwitch=" + this.allowChannelSwitch + ", listenPaths=" + this.listenPaths + ", allowedPaths=" + this.allowedPaths + ")";
    }
}
