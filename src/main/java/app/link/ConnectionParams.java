/*
 * Holds the settings a LinkClient connection is opened with, as public final fields that tasks
 * such as HeartbeatTask and JoinTimeoutTask read directly. Value equality compares all eight
 * stored fields. hashCode and toString also include fixed values that are not fields: the release,
 * the OS, the connect timeout, the ping interval, the join timeout and the heartbeat wake delay.
 */
package app.link;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parameter untuk membuka koneksi [LinkClient] ke server PTT.
 */
public final class ConnectionParams {
    /** Alamat/hostname server PTT. */
    public final String host;
    /** Port server PTT. */
    public final int port;
    /** Username login. */
    public final String username;
    /** Password login. */
    public final String password;
    /** Path channel yang diminta untuk dimasuki. */
    public final String autoJoinPath;
    /** Path-path yang didengarkan. */
    public final List listenPaths;
    /** Versi sistem operasi perangkat. */
    public final String osVersion;
    /**
     * Bila menghasilkan `true`, [HeartbeatTask] mengirim `Ping` setelah
     * 500 ms tanpa kiriman.
     */
    public final Function0 heartbeatPolicy;

    public ConnectionParams(String host, int port, String username,
            String password, String autoJoinPath, ArrayList listenPaths,
            String osVersion, Function0 heartbeatPolicy) {
        // Only host and autoJoinPath are null-checked here, but equals and hashCode call methods
        // on username, password, listenPaths, osVersion and heartbeatPolicy, so those are expected
        // to be non-null too.
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(autoJoinPath, "autoJoinPath");
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.autoJoinPath = autoJoinPath;
        // The list is kept by reference, not copied, so later changes by the caller show up in
        // equals, hashCode and toString.
        this.listenPaths = listenPaths;
        this.osVersion = osVersion;
        this.heartbeatPolicy = heartbeatPolicy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConnectionParams) {
                ConnectionParams otherParams = (ConnectionParams) other;
                String otherHost = otherParams.host;
                // host and autoJoinPath use the null-tolerant Intrinsics.areEqual, the other
                // fields use their own equals, and the first mismatch short-circuits to false.
                if (Intrinsics.areEqual(this.host, otherHost)
                        && this.port == otherParams.port
                        && this.username.equals(otherParams.username)
                        && this.password.equals(otherParams.password)
                        && Intrinsics.areEqual(
                                this.autoJoinPath, otherParams.autoJoinPath)
                        && this.listenPaths.equals(otherParams.listenPaths)
                        && this.osVersion.equals(otherParams.osVersion)
                        && this.heartbeatPolicy.equals(otherParams.heartbeatPolicy)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each stored field is folded in with the usual multiply-by-31 step, in the same order
        // equals compares them, so equal instances get equal hashes.
        int hash = (this.host.hashCode() * 31 + this.port) * 31;
        int userHash = (hash + this.username.hashCode()) * 31;
        int passHash = (userHash + this.password.hashCode()) * 31;
        int result = (passHash + this.autoJoinPath.hashCode()) * 31;
        // Nilai tetap (release, os, batas waktu) ikut dihitung sebagai konstanta.
        result = (((this.listenPaths.hashCode() + result) * 31
                - 2134589404) * 31 + 803262031) * 31;
        // 15000 matches connectTimeoutMs in toString.
        int withOs = ((this.osVersion.hashCode() + result) * 31
                + 15000) * 31;
        // The 5000 interval is added twice, matching pingIntervalMs and joinTimeoutMs in toString,
        // and the trailing 500 matches denyutBangunMs.
        int interval = (int) 5000L;
        return this.heartbeatPolicy.hashCode()
                + (((withOs + interval) * 31 + interval) * 31
                + (int) 500L) * 31;
    }

    @Override
    public final String toString() {
        // The release, os and timeout entries are literals, so every instance reports the same
        // values for them.
        return "Params(host=" + this.host + ", port=" + this.port
                + ", username=" + this.username + ", password=" + this.password
                + ", autoJoinPath=" + this.autoJoinPath + ", listenPaths="
                + this.listenPaths
                + ", release=KALSEL-PTT 3.2.4, os=Android, osVersion="
                + this.osVersion
                + ", connectTimeoutMs=15000, pingIntervalMs=5000, joinTimeoutMs=5000, denyutBangunMs=500, denyutBerlaku="
                + this.heartbeatPolicy + ")";
    }
}
