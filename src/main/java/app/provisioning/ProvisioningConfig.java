/*
 * Value bundling a unit's whole configuration: a schema version, the nested settings objects, a
 * member set and a member-group map. summary renders a one-line digest that reports flags or
 * counts in place of secret or bulky values. toString prints every field in full through the
 * nested objects' own toString. equals compares all fourteen fields, and hashCode folds them in
 * the same order.
 */
package app.provisioning;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** Full unit configuration. */
public final class ProvisioningConfig {
    public final int schemaVersion;
    public final Server server;
    public final IdentityConfig identity;
    public final ChannelConfig channel;
    public final PttSettings ptt;
    public final BehaviorConfig behavior;
    public final DiagnosticsConfig diagnostics;
    public final BrandingConfig branding;
    public final PriorityConfig priority;
    public final License license;
    public final AudioConfig audio;
    public final ProfileAccount account;
    /**
     * members and memberGroups are the only object fields that hashCode null-checks. Every other
     * object field is dereferenced there.
     */
    public final Set<String> members;
    public final Map<String, List<String>> memberGroups;

    public ProvisioningConfig(int schemaVersion, Server server, IdentityConfig identity, ChannelConfig channel,
                              PttSettings ptt, BehaviorConfig behavior, DiagnosticsConfig diagnostics,
                              BrandingConfig branding, PriorityConfig priority, License license,
                              AudioConfig audio, ProfileAccount account, Set<String> members,
                              Map<String, List<String>> memberGroups) {
        this.schemaVersion = schemaVersion;
        this.server = server;
        this.identity = identity;
        this.channel = channel;
        this.ptt = ptt;
        this.behavior = behavior;
        this.diagnostics = diagnostics;
        this.branding = branding;
        this.priority = priority;
        this.license = license;
        this.audio = audio;
        this.account = account;
        this.members = members;
        this.memberGroups = memberGroups;
    }

    public final String summary() {
        StringBuilder sb = new StringBuilder();
        sb.append("schema=").append(schemaVersion);
        sb.append(" host=").append(server.host).append(':').append(server.port);
        sb.append(" verifyHostname=").append(server.verifyHostname);
        // Reports only whether a CA PEM is present: true when the text is non-blank. The
        // certificate itself is not written.
        sb.append(" caPinned=").append(!StringsKt.isBlank(server.caCertificatePem));
        sb.append(" auth=").append(identity.authMode);
        // The password value is not appended. A blank password prints kosong and anything else
        // prints ada.
        sb.append(" serverPass=").append(StringsKt.isBlank(identity.serverPassword) ? "kosong" : "ada");
        sb.append(" userTpl=").append(identity.usernameTemplate);
        sb.append(" channel=").append(channel.autoJoinPath);
        sb.append(" pindahChannel=").append(channel.allowChannelSwitch ? "boleh" : "dikunci");
        // Emptiness is tested on allowedPaths, but the printed list comes from allowedPathSet(). A
        // limit of -1 passed to joinToString disables truncation, so the "..." marker is not
        // added.
        if (!channel.allowedPaths.isEmpty()) {
            sb.append(" bolehMasuk=").append(CollectionsKt.joinToString(channel.allowedPathSet(), ",", "", "", -1, "...", null));
        }
        sb.append(" tingkat=").append(priority.level);
        // Prints only the count of fleet levels, and nothing at all when the list is empty.
        if (!priority.levels.isEmpty()) {
            sb.append(" tingkatArmada=").append(priority.levels.size());
        }
        if (!channel.listenPaths.isEmpty()) {
            sb.append(" pantau=").append(CollectionsKt.joinToString(channel.listenPaths, ",", "", "", -1, "...", null));
        }
        sb.append(" pttSource=").append(ptt.source);
        // A keycode of zero or below prints belum-diketahui. For example, keycode 0 prints that
        // label, while keycode 24 prints 24.
        sb.append(" pttKeycode=").append(ptt.keycode > 0 ? String.valueOf(ptt.keycode) : "belum-diketahui");
        sb.append(" pttMode=").append(ptt.mode);
        sb.append(" logo=").append(!StringsKt.isBlank(branding.logoPngBase64) ? "ada" : "tidak");
        sb.append(" logoTerang=").append(!StringsKt.isBlank(branding.logoLightPngBase64) ? "ada" : "tidak");
        sb.append(" ikon=").append(StringsKt.isBlank(branding.iconPngBase64) ? "tidak" : "ada");
        if (!StringsKt.isBlank(branding.appLabel)) {
            sb.append(" label=").append(branding.appLabel);
        }
        // Date(long) reads expiresAt as epoch milliseconds. Zero or a negative value prints
        // selamanya; a positive value prints Date.toString in the JVM default time zone.
        sb.append(" berlaku=").append(license.expiresAt <= 0 ? "selamanya" : new Date(license.expiresAt).toString());
        sb.append(" kunciPasang=").append(behavior.blockAppInstall);
        sb.append(" bootStart=").append(behavior.autoStartOnBoot);
        String s = sb.toString();
        return s;
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. Nested
     * objects rely on their own equals via Objects.equals.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof ProvisioningConfig) == false) return false;
        ProvisioningConfig o = (ProvisioningConfig) other;
        if (this.schemaVersion != o.schemaVersion) return false;
        if (!Objects.equals(this.server, o.server)) return false;
        if (!Objects.equals(this.identity, o.identity)) return false;
        if (!Objects.equals(this.channel, o.channel)) return false;
        if (!Objects.equals(this.ptt, o.ptt)) return false;
        if (!Objects.equals(this.behavior, o.behavior)) return false;
        if (!Objects.equals(this.diagnostics, o.diagnostics)) return false;
        if (!Objects.equals(this.branding, o.branding)) return false;
        if (!Objects.equals(this.priority, o.priority)) return false;
        if (!Objects.equals(this.license, o.license)) return false;
        if (!Objects.equals(this.audio, o.audio)) return false;
        if (!Objects.equals(this.account, o.account)) return false;
        if (!Objects.equals(this.members, o.members)) return false;
        if (!Objects.equals(this.memberGroups, o.memberGroups)) return false;
        return true;
    }

    public final int hashCode() {
        // Starts from schemaVersion and folds in each field as 31 * result + hash. For example,
        // schemaVersion 2 and a server hash of 5 give 31*2+5 = 67 before identity is added.
        int result = this.schemaVersion;
        result = 31 * result + this.server.hashCode();
        result = 31 * result + this.identity.hashCode();
        result = 31 * result + this.channel.hashCode();
        result = 31 * result + this.ptt.hashCode();
        result = 31 * result + this.behavior.hashCode();
        result = 31 * result + this.diagnostics.hashCode();
        result = 31 * result + this.branding.hashCode();
        result = 31 * result + this.priority.hashCode();
        result = 31 * result + this.license.hashCode();
        result = 31 * result + this.audio.hashCode();
        result = 31 * result + this.account.hashCode();
        result = 31 * result + (this.members == null ? 0 : this.members.hashCode());
        return (31 * result) + (this.memberGroups != null ? this.memberGroups.hashCode() : 0);
    }

    public final String toString() {
        // Unlike summary, this prints nested objects in full, so text such as the server's CA PEM
        // appears verbatim.
        return "ProvisioningConfig(schemaVersion=" + this.schemaVersion + ", server=" + this.server + ", identity=" + this.identity + ", channel=" + this.channel + ", ptt=" + this.ptt + ", behavior=" + this.behavior + ", diagnostics=" + this.diagnostics + ", branding=" + this.branding + ", priority=" + this.priority + ", lisensi=" + this.license + ", audio=" + this.audio + ", akun=" + this.account + ", anggota=" + this.members + ", anggotaGrup=" + this.memberGroups + ')';
    }
}
