/*
 * Value record of a nullable percent, a filled flag, a health string and a nullable temperature in
 * Celsius; all four fields decide equality and hash.
 */
package app.voice.state;

import kotlin.jvm.internal.Intrinsics;

public final class Report {
    public final Integer percent;
    public final boolean filled;
    public final String healthy;
    public final Double tempC;

    /**
     * percent and tempC may be null, and the constructor checks none of its arguments.
     */
    public Report(Integer percent, boolean filled, String healthy, Double tempC) {
        this.percent = percent;
        this.filled = filled;
        this.healthy = healthy;
        this.tempC = tempC;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Report)) {
            return false;
        }
        Report laporan = (Report) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two reports that both lack a percent
        // or a temperature can still match.
        return Intrinsics.areEqual(this.percent, laporan.percent) && this.filled == laporan.filled && Intrinsics.areEqual(this.healthy, laporan.healthy) && Intrinsics.areEqual(this.tempC, laporan.tempC);
    }

    public final int hashCode() {
        Integer num = this.percent;
        // A null percent or tempC adds 0; with percent null, filled false and a healthy hash of 1,
        // the value is ((0 * 31 + 1237) * 31 + 1) * 31 = 1188788, and a null tempC leaves it
        // unchanged.
        int result = ((((num == null ? 0 : num.hashCode()) * 31) + (this.filled ? 1231 : 1237)) * 31 + this.healthy.hashCode()) * 31;
        Double d = this.tempC;
        return result + (d != null ? d.hashCode() : 0);
    }

    public final String toString() {
        return "Laporan(persen=" + this.percent + ", mengisi=" + this.filled + ", sehat=" + this.healthy + ", suhuC=" + this.tempC + ")";
    }
}
