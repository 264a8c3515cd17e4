/*
 * Immutable value holder for audio capture and output settings, with value-based equals, hashCode
 * and toString over all five fields; the no-argument constructor supplies the defaults.
 */
package app.provisioning;

/** Pengaturan Audio. */
public final class AudioConfig {
    public final int captureSampleRate;
    public final AudioRoute outputStream;
    public final float captureGain;
    public final int noiseGate;
    public final int despike;

    public AudioConfig(int laju, AudioRoute streamKeluaran, float langkaPerekaman, int gerbangDerau, int despike) {
        this.captureSampleRate = laju;
        this.outputStream = streamKeluaran;
        this.captureGain = langkaPerekaman;
        this.noiseGate = gerbangDerau;
        this.despike = despike;
    }

    /**
     * Defaults are a capture rate of 48000, the MEDIA output route, a gain of 1.0, and zero for
     * both noiseGate and despike.
     */
    public AudioConfig() {
        this(48000, AudioRoute.MEDIA, 1.0f, 0, 0);
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioConfig)) return false;
        AudioConfig other = (AudioConfig) o;
        if (this.captureSampleRate != other.captureSampleRate) return false;
        if (this.outputStream != other.outputStream) return false;
        // Float.compare is used instead of != so that two NaN gains count as equal and 0.0f
        // differs from -0.0f, which keeps equals consistent with floatToIntBits in hashCode.
        if (Float.compare(this.captureGain, other.captureGain) != 0) return false;
        if (this.noiseGate != other.noiseGate) return false;
        if (this.despike != other.despike) return false;
        return true;
    }

    public int hashCode() {
        // hashCode dereferences outputStream, so the route must be non-null for the object to be
        // hashed.
        return (((((((this.captureSampleRate * 31) + this.outputStream.hashCode()) * 31) + Float.floatToIntBits(this.captureGain)) * 31) + this.noiseGate) * 31) + this.despike;
    }

    public String toString() {
        return "Audio(captureSampleRate=" + this.captureSampleRate + ", outputStream=" + this.outputStream + ", captureGain=" + this.captureGain + ", noiseGate=" + this.noiseGate + ", despike=" + this.despike + ")";
    }
}
