/*
 * Immutable index entry for one stored recording: id, group, speaker, start time, duration, stored
 * size and private flag. RecordingHistory.saveBatch checks the id against ID_PATTERN and builds
 * the stored entry with copyWith, and toJson writes an entry out. equals and hashCode cover all
 * seven fields, so entries compare as values in lists and maps.
 */
package app.history;

import b1.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Regex;

/** Entri indeks satu rekaman (brankas histori). */
public final class Recording {

    /**
     * Accepts only 1 to 40 characters, each a digit or a hyphen: "12-34" passes, while "" and "a1"
     * fail. saveBatch refuses any other id before building a file name from it.
     */
    public static final Regex ID_PATTERN = new Regex("^[0-9-]{1,40}$");
    public final String id;
    public final String grup;
    public final String pembicara;
    public final long mulaiMs;
    public final int durasiMs;
    public final int ukuranByte;
    public final boolean pribadi;

    public Recording(String id, String grup, String pembicara, long mulaiMs, int durasiMs, int ukuranByte, boolean pribadi) {
        Intrinsics.e(id, "id");
        Intrinsics.e(grup, "grup");
        Intrinsics.e(pembicara, "pembicara");
        this.id = id;
        this.grup = grup;
        this.pembicara = pembicara;
        this.mulaiMs = mulaiMs;
        this.durasiMs = durasiMs;
        this.ukuranByte = ukuranByte;
        this.pribadi = pribadi;
    }

    /**
     * ukuranByte always comes from the argument, whatever the mask, and every other field is
     * copied. saveBatch passes mask 95, whose bit 0 is set, so the null id it passes is never
     * used.
     */
    public static Recording copyWith(Recording recording, String id, int ukuranByte, int mask) {
        // bit 0 of the mask keeps the original id
        String string = (mask & 1) != 0 ? recording.id : id;
        Intrinsics.e(string, "id");
        String string2 = recording.grup;
        Intrinsics.e(string2, "grup");
        String string3 = recording.pembicara;
        Intrinsics.e(string3, "pembicara");
        return new Recording(string, string2, string3, recording.mulaiMs, recording.durasiMs, ukuranByte, recording.pribadi);
    }

    public final JSONObject toJson() throws JSONException {
        // The JSON keys (mulai_ms, durasi_ms, ukuran_byte and the rest) differ from the field
        // names, so anything reading this object must use these keys.
        JSONObject put = new JSONObject().put("id", this.id).put("grup", this.grup).put("pembicara", this.pembicara).put("mulai_ms", this.mulaiMs).put("durasi_ms", this.durasiMs).put("ukuran_byte", this.ukuranByte).put("pribadi", this.pribadi);
        Intrinsics.d(put, "put(...)");
        return put;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Recording)) {
            return false;
        }
        Recording recording = (Recording) obj;
        if (!Intrinsics.a(this.id, recording.id)) {
            return false;
        }
        if (!Intrinsics.a(this.grup, recording.grup)) {
            return false;
        }
        if (!Intrinsics.a(this.pembicara, recording.pembicara)) {
            return false;
        }
        if (this.mulaiMs != recording.mulaiMs) {
            return false;
        }
        if (this.durasiMs != recording.durasiMs) {
            return false;
        }
        if (this.ukuranByte != recording.ukuranByte) {
            return false;
        }
        return this.pribadi == recording.pribadi;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in the same order that equals checks them, multiplying by 31 before
        // each next field is added.
        int b = ((this.id.hashCode() * 31 + this.grup.hashCode()) * 31 + this.pembicara.hashCode()) * 31;
        long mulai = this.mulaiMs;
        // The long start time is folded by XOR of its high and low 32 bits, and the boolean adds
        // 1231 or 1237, the same values Boolean.hashCode uses.
        return (((b + (int) (mulai ^ (mulai >>> 32))) * 31 + this.durasiMs) * 31 + this.ukuranByte) * 31 + (this.pribadi ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Rekaman(id=" + this.id + ", grup=" + this.grup + ", pembicara=" + this.pembicara + ", mulaiMs=" + this.mulaiMs + ", durasiMs=" + this.durasiMs + ", ukuranByte=" + this.ukuranByte + ", pribadi=" + this.pribadi + ")";
    }
}
