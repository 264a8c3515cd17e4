/*
 * Maps a device's manufacturer and model to hints for reading its PTT button: a suggested keycode,
 * a preferred order of PttConfig source names, and optional broadcast down/up actions. matches
 * checks both fields as case-insensitive substrings, so an empty pattern accepts any value. The
 * companion keeps an ordered table. forDevice returns the first entry whose two patterns both
 * match, or UNKNOWN if none do. current passes Build.MANUFACTURER and Build.MODEL to forDevice,
 * turning null into an empty string. These hints never fill in a keycode themselves, and a
 * hintedKeycode of 0 leaves it to provisioning.
 */
package pro.peldefen.pttbridge

import android.os.Build

/**
 * Profil pembacaan PTT per-model.
 *
 * Di sini hanya hint dan urutan sumber; keycode tetap diisi lewat provisioning.
 */
data class DeviceProfile(
    val manufacturerPattern: String,
    val modelPattern: String,
    /** Keycode petunjuk. 0 = belum diketahui, wajib provisioning. */
    val hintedKeycode: Int,
    /** Urutan sumber yang disarankan. */
    val preferredSources: List<String>,
    val note: String,
    /** Action petunjuk untuk tombol turun; kosong = tidak ada. */
    val hintedDownAction: String = "",
    /** Action petunjuk untuk tombol lepas; kosong = tidak ada. */
    val hintedUpAction: String = ""
) {
    /** Pola kosong cocok dengan apa pun. */
    fun matches(manufacturer: String, model: String): Boolean =
        manufacturer.contains(manufacturerPattern, ignoreCase = true) &&
            model.contains(modelPattern, ignoreCase = true)

    /**
     * Entry order in TABLE matters because forDevice stops at the first match. Substring matching
     * is broad: model "LEX L10 Pro" from "motorola" hits the LEX L10 entry. The BQ520 entry has an
     * empty manufacturer pattern, so it matches that model from any maker. The TELOX entry has an
     * empty model pattern, so it matches every model from that maker. A broad entry placed above a
     * narrower one would hide it. An empty manufacturer and model match no entry here, because
     * "".contains("Motorola") is false, and so fall to UNKNOWN.
     */
    companion object {
        /**
         * Tabel hint. Dicocokkan berurutan; yang pertama cocok dipakai.
         */
        private val TABLE = listOf(
            DeviceProfile(
                manufacturerPattern = "Motorola",
                modelPattern = "LEX L11",
                hintedKeycode = 0,
                preferredSources = listOf(
                    PttConfig.SOURCE_BROADCAST, PttConfig.SOURCE_KEYEVENT, PttConfig.SOURCE_FAKE
                ),
                note = "Target utama v1.0. PRD §16.C: dilaporkan TIDAK butuh READ_LOGS (berbeda dari LEX L10/ION). Wajib diverifikasi di M0."
            ),
            DeviceProfile(
                manufacturerPattern = "Motorola",
                modelPattern = "LEX F10",
                hintedKeycode = 228,
                preferredSources = listOf(PttConfig.SOURCE_KEYEVENT, PttConfig.SOURCE_FAKE),
                note = "Referensi saja, bukan target v1.0 (NG-06)."
            ),
            DeviceProfile(
                manufacturerPattern = "Motorola",
                modelPattern = "LEX L10",
                hintedKeycode = 0,
                preferredSources = listOf(PttConfig.SOURCE_LOGCAT, PttConfig.SOURCE_FAKE),
                note = "PRD §16.C: dilaporkan butuh READ_LOGS lewat ADB."
            ),
            DeviceProfile(
                manufacturerPattern = "UROVO",
                modelPattern = "DT30",
                hintedKeycode = 520,
                preferredSources = listOf(PttConfig.SOURCE_KEYEVENT, PttConfig.SOURCE_FAKE),
                note = "Referensi saja. Keycode alternatif 521, 522."
            ),
            DeviceProfile(
                manufacturerPattern = "",
                modelPattern = "BQ520",
                hintedKeycode = 0,
                preferredSources = listOf(
                    PttConfig.SOURCE_BROADCAST, PttConfig.SOURCE_KEYEVENT, PttConfig.SOURCE_FAKE
                ),
                note = "Diukur 2026-09-19. PTT disiarkan firmware sebagai action Zello dengan FLAG_RECEIVER_REGISTERED_ONLY.",
                hintedDownAction = "com.zello.ptt.down",
                hintedUpAction = "com.zello.ptt.up"
            ),
            DeviceProfile(
                manufacturerPattern = "TELOX",
                modelPattern = "",
                hintedKeycode = 0,
                preferredSources = listOf(
                    PttConfig.SOURCE_BROADCAST, PttConfig.SOURCE_KEYEVENT, PttConfig.SOURCE_FAKE
                ),
                note = "Diukur 2026-09-17 pada MT-100. PTT disiarkan firmware dengan FLAG_RECEIVER_REGISTERED_ONLY, jadi hanya penerima yang didaftarkan saat berjalan yang menerimanya.",
                hintedDownAction = "android.intent.action.PTT.down",
                hintedUpAction = "android.intent.action.PTT.up"
            )
        )

        // Both patterns are empty, so this profile would match any device. It therefore sits
        // outside TABLE and is returned only as the fallback. It suggests the source order
        // broadcast, keyevent, fake. It gives no hinted actions, since both default to empty
        // (meaning none), and keycode 0.
        val UNKNOWN = DeviceProfile(
            manufacturerPattern = "",
            modelPattern = "",
            hintedKeycode = 0,
            preferredSources = listOf(
                PttConfig.SOURCE_BROADCAST, PttConfig.SOURCE_KEYEVENT, PttConfig.SOURCE_FAKE
            ),
            note = "Perangkat tidak dikenal. Keycode wajib diisi lewat provisioning."
        )

        /** Profil untuk perangkat ini. Selalu ada; fallback ke UNKNOWN. */
        fun current(): DeviceProfile =
            forDevice(Build.MANUFACTURER ?: "", Build.MODEL ?: "")

        /** Profil untuk manufacturer/model tertentu; fallback ke UNKNOWN. */
        fun forDevice(manufacturer: String, model: String): DeviceProfile =
            TABLE.firstOrNull { it.matches(manufacturer, model) } ?: UNKNOWN
    }
}
