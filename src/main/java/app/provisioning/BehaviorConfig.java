/*
 * Immutable value holder for device behavior: auto-start at boot, blocking of app installs, a
 * technician PIN hash and the reconnect backoff ceiling in milliseconds, compared and hashed over
 * all four.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

/** Pengaturan Behavior. */
public final class BehaviorConfig {
    public final boolean autoStartOnBoot;
    public final boolean blockAppInstall;
    public final String technicianPinHash;
    public final long reconnectMaxBackoffMs;

    public BehaviorConfig(boolean autoMulaiDiBoot, boolean blokirInstalAplikasi, String pinTeknisiHash, long backoffReconnectMakMs) {
        this.autoStartOnBoot = autoMulaiDiBoot;
        this.blockAppInstall = blokirInstalAplikasi;
        this.technicianPinHash = pinTeknisiHash;
        this.reconnectMaxBackoffMs = backoffReconnectMakMs;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BehaviorConfig)) return false;
        BehaviorConfig other = (BehaviorConfig) o;
        if (this.autoStartOnBoot != other.autoStartOnBoot) return false;
        if (this.blockAppInstall != other.blockAppInstall) return false;
        // areEqual treats two nulls as equal, but hashCode below dereferences technicianPinHash,
        // so the hash must be non-null for hashing.
        if (!Intrinsics.areEqual(this.technicianPinHash, other.technicianPinHash)) return false;
        return this.reconnectMaxBackoffMs == other.reconnectMaxBackoffMs;
    }

    public int hashCode() {
        boolean auto = this.autoStartOnBoot;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. The long is
        // folded as its high half XOR its low half, as Long.hashCode does; 30000 ms has a zero
        // high half, so it contributes 30000.
        return ((((auto ? 1231 : 1237) * 31) + (this.blockAppInstall ? 1231 : 1237)) * 31 + this.technicianPinHash.hashCode()) * 31 + (int) (this.reconnectMaxBackoffMs ^ (this.reconnectMaxBackoffMs >>> 32));
    }

    public String toString() {
        return "Behavior(autoStartOnBoot=" + this.autoStartOnBoot + ", blockAppInstall=" + this.blockAppInstall + ", technicianPinHash=" + this.technicianPinHash + ", reconnectMaxBackoffMs=" + this.reconnectMaxBackoffMs + ")";
    }
}
