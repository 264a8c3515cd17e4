package pro.peldefen.pttbridge

/**
 * Syarat agar suatu [PttSource] bisa aktif di sebuah perangkat. Tiap sumber memberi
 * tahu lewat syarat apa yang masih belum terpenuhi, supaya operator bisa tahu persis
 * apa yang harus dilakukan — bukan sekadar "tidak tersedia".
 *
 * [code] dipakai di log. [humanMessage] bisa dibaca operator dan membedakan
 * langkah yang bisa user lakukan di Settings dari yang harus ADB / MDM.
 */
data class Requirement(
    val code: String,
    val humanMessage: String,
    val resolution: Resolution,
) {
    /**
     * UNSUPPORTED means no action makes the source usable on this device; the other two values
     * name who must act.
     */
    enum class Resolution {
        /** User bisa mengaktifkan ini lewat Settings. */
        USER_SETTINGS,

        /** Harus disediakan via ADB / MDM. */
        ADB_ONLY,

        /** Tidak didukung pada perangkat ini. */
        UNSUPPORTED,
    }
}
