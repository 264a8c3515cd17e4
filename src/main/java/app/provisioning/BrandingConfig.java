/*
 * Immutable value holder for branding: an app label plus logo, light-logo and icon images carried
 * as base64 PNG text, with equality and hashing over all four strings.
 */
package app.provisioning;

import kotlin.jvm.internal.Intrinsics;

/** Pengaturan Branding (nama aplikasi, logo, logo terang dan ikon; PNG base64). */
public final class BrandingConfig {
    public final String appLabel;
    public final String logoPngBase64;
    public final String logoLightPngBase64;
    public final String iconPngBase64;

    /**
     * Every field defaults to an empty string, so this instance equals any other instance built
     * from four empty strings.
     */
    public BrandingConfig() {
        this("", "", "", "");
    }

    public BrandingConfig(String namaAplikasi, String logoPngBase64, String logoTerang, String ikonBase64) {
        // Only logoPngBase64 is null-checked at construction, but hashCode dereferences all four
        // fields, so the other three must also be non-null for hashing.
        Intrinsics.checkNotNullParameter(logoPngBase64, "logoPngBase64");
        this.appLabel = namaAplikasi;
        this.logoPngBase64 = logoPngBase64;
        this.logoLightPngBase64 = logoTerang;
        this.iconPngBase64 = ikonBase64;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BrandingConfig)) return false;
        BrandingConfig other = (BrandingConfig) o;
        if (!Intrinsics.areEqual(this.appLabel, other.appLabel)) return false;
        if (!Intrinsics.areEqual(this.logoPngBase64, other.logoPngBase64)) return false;
        if (!Intrinsics.areEqual(this.logoLightPngBase64, other.logoLightPngBase64)) return false;
        if (!Intrinsics.areEqual(this.iconPngBase64, other.iconPngBase64)) return false;
        return true;
    }

    public int hashCode() {
        return this.iconPngBase64.hashCode() + ((this.appLabel.hashCode() * 31 + this.logoPngBase64.hashCode()) * 31 + this.logoLightPngBase64.hashCode()) * 31;
    }
    public String toString() {
        // The label printed for logoLightPngBase64 is logoTerangPngBase64, so log text does not
        // match the field name.
        return "Branding(appLabel=" + this.appLabel + ", logoPngBase64=" + this.logoPngBase64 + ", logoTerangPngBase64=" + this.logoLightPngBase64 + ", iconPngBase64=" + this.iconPngBase64 + ")";
    }
}
