/*
 * Successful outcome of license parsing, holding the provisioning JSON, the unit name and the
 * device code, with value equality over all three. TemplateMapper in mode 0 reads it and passes on
 * only the JSON and the unit name.
 */
package app.provisioning;

import app.license.AppUtils;

public final class ProvisionedUnit extends AppUtils {
    public final String provisioningJson;
    public final String unitName;
    public final String deviceCode;

    public ProvisionedUnit(String jsonProvision, String namaUnit, String kodePerangkat) {
        super(0);
        b1.j_2.e(namaUnit, "namaUnit");
        this.provisioningJson = jsonProvision;
        this.unitName = namaUnit;
        this.deviceCode = kodePerangkat;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProvisionedUnit)) return false;
        ProvisionedUnit other = (ProvisionedUnit) o;
        if (!b1.j_2.a(this.provisioningJson, other.provisioningJson)) return false;
        if (!b1.j_2.a(this.unitName, other.unitName)) return false;
        if (!b1.j_2.a(this.deviceCode, other.deviceCode)) return false;
        return true;
    }

    public int hashCode() {
        // hashCode dereferences deviceCode and provisioningJson, so both must be non-null for
        // hashing.
        return this.deviceCode.hashCode() + Z.O_2.d(this.provisioningJson.hashCode() * 31, 31, this.unitName);
    }

    public String toString() {
        // The printed label is Sah, with the names namaUnit and kodePerangkat rather than the Java
        // field names.
        return Z.O_2.h(new StringBuilder("Sah(provisioningJson=").append(this.provisioningJson).append(", namaUnit=").append(this.unitName).append(", kodePerangkat="), this.deviceCode, ")");
    }
}
