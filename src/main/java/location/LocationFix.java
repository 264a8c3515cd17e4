/*
 * Holds one immutable position sample with coordinates, a monotonic timestamp, a source label, and
 * optional accuracy, altitude, speed and bearing stored as nullable boxed values. isValid decides
 * whether a sample is usable at all. equals and hashCode cover every field, so two samples match
 * only when all values agree.
 */
package location;

import kotlin.jvm.internal.Intrinsics;

public final class LocationFix {
    public final double latitude;
    public final double longitude;
    /**
     * Null when no accuracy was reported; altitudeM, speedMps and bearingDeg use null the same way
     * for their own missing values.
     */
    public final Float accuracyM;
    /**
     * LocationTracker fills this with milliseconds since boot from elapsed realtime, so
     * differences between fixes are meaningful but the value is not a wall-clock time.
     */
    public final long timeMonotonicMs;
    public final String source;

    public final Double altitudeM;
    public final Float speedMps;
    public final Float bearingDeg;

    public LocationFix(double latitude, double longitude, Float accuracyM, long timeMonotonicMs, String source, Double altitudeM, Float speedMps, Float bearingDeg) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracyM = accuracyM;
        this.timeMonotonicMs = timeMonotonicMs;
        this.source = source;
        this.altitudeM = altitudeM;
        this.speedMps = speedMps;
        this.bearingDeg = bearingDeg;
    }

    public final boolean isValid() {
        double lat = this.latitude;
        // Rejects NaN or infinite coordinates and any value beyond ±90 latitude or ±180 longitude;
        // for example, latitude 91.0 returns false even with a valid longitude.
        if (!Double.isInfinite(lat) && !Double.isNaN(lat)) {
            double lon = this.longitude;
            if (!Double.isInfinite(lon) && !Double.isNaN(lon) && Math.abs(lat) <= 90.0d && Math.abs(lon) <= 180.0d) {
                // 0,0 is treated as a missing fix
                return (lat == 0.0d && lon == 0.0d) ? false : true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationFix)) {
            return false;
        }
        LocationFix other = (LocationFix) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing below; areEqual compares the nullable boxes null-safely.
        if (Double.compare(this.latitude, other.latitude) != 0 || Double.compare(this.longitude, other.longitude) != 0 || !Intrinsics.areEqual(this.accuracyM, other.accuracyM)) {
            return false;
        }
        long timeMs = this.timeMonotonicMs;
        long otherTimeMs = other.timeMonotonicMs;

        return timeMs == otherTimeMs && Intrinsics.areEqual(this.source, other.source) &&
                Intrinsics.areEqual(this.altitudeM, other.altitudeM) &&
                Intrinsics.areEqual(this.speedMps, other.speedMps) &&
                Intrinsics.areEqual(this.bearingDeg, other.bearingDeg);
    }

    @Override
    public final int hashCode() {
        long latBits = Double.doubleToLongBits(this.latitude);
        long lonBits = Double.doubleToLongBits(this.longitude);
        int i = (((int) (latBits ^ (latBits >>> 32))) * 31) + ((int) (lonBits ^ (lonBits >>> 32)));
        Float accuracy = this.accuracyM;
        int result = (i * 31 + (accuracy == null ? 0 : accuracy.hashCode())) * 31;
        long time = this.timeMonotonicMs;
        int timeHash = (int) (time ^ (time >>> 32));
        int res2 = result + timeHash;

        // source is dereferenced directly, so hashing requires a non-null source, while each
        // nullable field adds 0 when it is null.
        int s = (res2 * 31 + this.source.hashCode()) * 31;
        Double altitude = this.altitudeM;
        s = (s + (altitude == null ? 0 : altitude.hashCode())) * 31;
        Float speed = this.speedMps;
        s = (s + (speed == null ? 0 : speed.hashCode())) * 31;
        Float bearing = this.bearingDeg;
        return s + (bearing != null ? bearing.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Titik(lat=" + this.latitude + ", lon=" + this.longitude + ", akurasiM=" + this.accuracyM + ", waktuMonotonMs=" + this.timeMonotonicMs + ", sumber=" + this.source + ", ketinggianM=" + this.altitudeM + ", kecepatanMps=" + this.speedMps + ", arahDerajat=" + this.bearingDeg + ")";
    }
}
