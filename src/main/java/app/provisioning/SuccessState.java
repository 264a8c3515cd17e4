/*
 * Value recording a successful provisioning step. It carries the provisioning JSON text and a unit
 * name, and two instances are equal when both strings match.
 */
package app.provisioning;

import java.util.Objects;

public final class SuccessState implements ProvisioningState {
    public final String provisioningJson;
    public final String unitName;

    public SuccessState(String provisioningJson, String unitName) {
        // Only unitName is checked here. provisioningJson is accepted unchecked, yet hashCode
        // dereferences it, so hashing needs it non-null.
        Objects.requireNonNull(unitName, "namaUnit");
        this.provisioningJson = provisioningJson;
        this.unitName = unitName;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other instanceof SuccessState) == false) return false;
        SuccessState o = (SuccessState) other;
        if (!Objects.equals(this.provisioningJson, o.provisioningJson)) return false;
        if (!Objects.equals(this.unitName, o.unitName)) return false;
        return true;
    }

    public final int hashCode() {
        int result = this.provisioningJson.hashCode();
        return (31 * result) + this.unitName.hashCode();
    }

    public final String toString() {
        // The full JSON text is embedded under the Sah label, with the unit name shown as
        // namaUnit.
        StringBuilder sb = new StringBuilder("Sah(provisioningJson=");
        sb.append(this.provisioningJson);
        sb.append(", namaUnit=");
        return sb.append(this.unitName).append(')').toString();
    }
}
