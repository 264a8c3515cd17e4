package app.voice.state;

/**
 * Pairs an ElapsedUnit with an int value; equality compares the unit by reference (==) and the
 * value numerically.
 */
public final class Measurement {
    public final ElapsedUnit unit;
    public final int value;

    public Measurement(ElapsedUnit pilihanWaktu, int value) {
        this.unit = pilihanWaktu;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Measurement)) {
            return false;
        }
        Measurement hasil = (Measurement) obj;
        return this.unit == hasil.unit && this.value == hasil.value;
    }

    public final int hashCode() {
        // Hash is 31 times the unit hash plus the value, so two measurements in the same unit
        // differ in hash by exactly the difference of their values.
        return (this.unit.hashCode() * 31) + this.value;
    }

    public final String toString() {
        return "Hasil(satuan=" + this.unit + ", nilai=" + this.value + ')';
    }
}
