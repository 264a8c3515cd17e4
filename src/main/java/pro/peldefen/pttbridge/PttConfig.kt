package pro.peldefen.pttbridge

/**
 * Konfigurasi hasil provisioning.
 *
 * Bentuk plural (allKeycodes/allDownActions/allUpActions) menggabungkan nilai
 * utama dengan alternatif.
 */
data class PttConfig(
    /** Sumber yang dipakai untuk resolve. */
    val sourcePreference: String = SOURCE_AUTO,
    /** Keycode untuk source KeyEvent. 0 = belum diisi. */
    val keycode: Int = 0,
    /** Keycode alternatif. */
    val alternateKeycodes: List<Int> = emptyList(),
    /** Action intent DOWN di source Broadcast. */
    val downAction: String = DEFAULT_DOWN_ACTION,
    /** Action intent UP di source Broadcast. */
    val upAction: String = DEFAULT_UP_ACTION,
    /** Action intent DOWN alternatif. */
    val alternateDownActions: List<String> = emptyList(),
    /** Action intent UP alternatif. */
    val alternateUpActions: List<String> = emptyList(),
    /** Pola di logcat untuk DOWN. */
    val logcatDownPattern: String = "",
    /** Pola di logcat untuk UP. */
    val logcatUpPattern: String = "",
) {
    /** Utama + alternatif, nilai <= 0 dibuang, tanpa duplikat. */
    val allKeycodes: List<Int>
        get() = (listOf(keycode) + alternateKeycodes).filter { it > 0 }.distinct()

    /**
     * Blank actions are dropped, and distinct keeps the first occurrence, so the primary action
     * stays first.
     */
    val allDownActions: List<String>
        get() = (listOf(downAction) + alternateDownActions).filter { it.isNotBlank() }.distinct()

    val allUpActions: List<String>
        get() = (listOf(upAction) + alternateUpActions).filter { it.isNotBlank() }.distinct()

    /** Ringkasan konfigurasi dalam satu baris. */
    fun ringkas(): String = when (sourcePreference) {
        // Lists the merged actions rather than only the primary ones.
        SOURCE_BROADCAST ->
            "$sourcePreference · down=${allDownActions.joinToString(" | ")} · up=${allUpActions.joinToString(" | ")}"
        // Empty patterns show as ''.
        SOURCE_LOGCAT ->
            "$sourcePreference · pola down='$logcatDownPattern' up='$logcatUpPattern'"
        else -> {
            // This branch covers auto, keyevent, accessibility, fake and any unrecognised value.
            // For example, keycode 0 with alternates [521, 522, 521] gives "keycode 521, 522".
            val key = if (allKeycodes.isEmpty()) "keycode belum diketahui"
            else "keycode ${allKeycodes.joinToString(", ")}"
            "$sourcePreference · $key"
        }
    }

    companion object {
        const val SOURCE_AUTO = "auto"
        const val SOURCE_KEYEVENT = "keyevent"
        const val SOURCE_ACCESSIBILITY = "accessibility"
        const val SOURCE_BROADCAST = "broadcast"
        const val SOURCE_LOGCAT = "logcat"
        const val SOURCE_FAKE = "fake"

        val KNOWN_SOURCES = listOf(
            SOURCE_AUTO,
            SOURCE_KEYEVENT,
            SOURCE_ACCESSIBILITY,
            SOURCE_BROADCAST,
            SOURCE_LOGCAT,
            SOURCE_FAKE
        )

        /**
         * Both defaults are non-blank, so the merged lists are empty only when the primary action
         * is set blank and there are no alternates.
         */
        const val DEFAULT_DOWN_ACTION = "android.intent.action.PTT_DOWN"
        const val DEFAULT_UP_ACTION = "android.intent.action.PTT_UP"
    }
}
