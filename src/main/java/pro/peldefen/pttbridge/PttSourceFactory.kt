/*
 * Picks which PttSource to run on the current device and records why. create first merges
 * DeviceProfile hints into the given PttConfig. It then either honours a forced sourcePreference,
 * or walks the profile's preferredSources in order, taking the first available one and collecting
 * each unavailable one's missing requirements. If nothing qualifies, it falls back to
 * FakePttSource. The returned Selection bundles the chosen source, profile, explanation text,
 * rejections and the effective config.
 */
package pro.peldefen.pttbridge

import android.content.Context
import android.util.Log
import pro.peldefen.pttbridge.sources.AccessibilityPttSource
import pro.peldefen.pttbridge.sources.BroadcastPttSource
import pro.peldefen.pttbridge.sources.FakePttSource
import pro.peldefen.pttbridge.sources.KeyEventPttSource
import pro.peldefen.pttbridge.sources.LogcatPttSource

object PttSourceFactory {
    private const val TAG = "KalselPTT"

    /**
     * rejected pairs a source id with the requirements it lacked; in auto mode it lists, in trial
     * order, every instantiated source that was unavailable before the winner.
     */
    data class Selection(
        val source: PttSource,
        val profile: DeviceProfile,
        val reason: String,
        val rejected: List<Pair<String, List<Requirement>>>,
        /**
         * Config PTT efektif setelah hint profil device diterapkan (mis. keycode
         * dari profil diisi otomatis saat provisioning tidak mengisinya).
         */
        val effective: PttConfig,
    )

    /**
     * Instantiate source dengan id [id]. Mengembalikan null kalau id tidak
     * dikenal. Tidak mengecek ketersediaan — ini murni factory.
     */
    private fun instantiate(id: String, context: Context, config: PttConfig): PttSource? =
        when (id) {
            "broadcast" -> BroadcastPttSource(context, config)
            "logcat" -> LogcatPttSource(config)
            "accessibility" -> AccessibilityPttSource(config)
            "fake" -> FakePttSource()
            "keyevent" -> KeyEventPttSource(config)
            else -> null
        }

    /**
     * Hint dari DeviceProfile ditempel ke PttConfig. Keycode hint hanya dipakai
     * kalau provisioning tidak mengisi keycode (<= 0).
     *
     * Action OEM menggantikan downAction/upAction yang masih default; kalau
     * provisioning sudah mengisinya, action OEM disisipkan ke
     * [alternateDownActions]/[alternateUpActions].
     */
    internal fun applyProfileHints(config: PttConfig, profile: DeviceProfile): PttConfig {
        // Each step rebinds c to a copy, so later hints build on earlier ones while the config
        // argument itself is left as passed.
        var c = config
        // A hinted keycode of 0 counts as no hint; for example, keycode 0 with a hint of 5 becomes
        // 5, while keycode 7 stays 7.
        if (c.keycode <= 0 && profile.hintedKeycode != 0) {
            c = c.copy(keycode = profile.hintedKeycode)
        }
        if (profile.hintedDownAction.isNotEmpty()) {
            // Only the exact default action string counts as unset; any other value is kept and
            // the hint is appended as an alternate, with no check for duplicates.
            c = if (c.downAction == "android.intent.action.PTT_DOWN") {
                c.copy(downAction = profile.hintedDownAction)
            } else {
                c.copy(alternateDownActions = c.alternateDownActions + profile.hintedDownAction)
            }
        }
        if (profile.hintedUpAction.isNotEmpty()) {
            // Same rule as the down action, applied to the release action and its alternates.
            c = if (c.upAction == "android.intent.action.PTT_UP") {
                c.copy(upAction = profile.hintedUpAction)
            } else {
                c.copy(alternateUpActions = c.alternateUpActions + profile.hintedUpAction)
            }
        }
        return c
    }

    fun create(context: Context, config: PttConfig): Selection {
        // Every source and every requirement check below receives the application context rather
        // than the context passed in.
        val appCtx = context.applicationContext
        val profile = DeviceProfile.current()
        val effective = applyProfileHints(config, profile)
        val rejected = mutableListOf<Pair<String, List<Requirement>>>()

        // Any value other than "auto" is treated as a source id to force.
        if (effective.sourcePreference != "auto") {
            val forced = instantiate(effective.sourcePreference, appCtx, effective)
            if (forced != null) {
                // A forced source is returned even when requirements are missing; they are logged
                // and folded into reason and rejected instead of triggering fallback.
                val missing = forced.missingRequirements(appCtx)
                val reason: String
                if (missing.isEmpty()) {
                    reason = "Dipaksa lewat provisioning (ptt.source=${effective.sourcePreference})."
                } else {
                    missing.forEach { req ->
                        Log.e(
                            TAG,
                            "PTT source '${forced.id}' dipaksa TAPI BELUM SIAP: [${req.code}] ${req.humanMessage}"
                        )
                    }
                    reason = "Dipaksa lewat provisioning (ptt.source=${effective.sourcePreference}), " +
                        "TETAPI BELUM SIAP: " + missing.joinToString("; ") { it.humanMessage }
                }
                Log.i(TAG, "PTT source dipaksa lewat provisioning: ${forced.id}")
                return Selection(
                    source = forced,
                    profile = profile,
                    reason = reason,
                    rejected = if (missing.isEmpty()) emptyList() else listOf(forced.id to missing),
                    effective = effective,
                )
            }
            // Reached only when instantiate does not know the id; selection continues in auto mode
            // with the same effective config.
            Log.w(TAG, "ptt.source=${effective.sourcePreference} tidak dikenal — jatuh ke mode auto.")
        }

        // preferredSources order is the priority order; ids that instantiate does not know are
        // skipped silently and never enter rejected.
        for (id in profile.preferredSources) {
            val source = instantiate(id, appCtx, effective) ?: continue
            if (source.isAvailable(appCtx)) {
                Log.i(
                    TAG,
                    "PTT source terpilih otomatis: ${source.id} (profil ${profile.modelPattern})"
                )
                return Selection(
                    source,
                    profile,
                    reason = "Terpilih otomatis untuk ${profile.manufacturerPattern} ${profile.modelPattern}.",
                    rejected = rejected,
                    effective = effective,
                )
            }
            // For example, with preferred sources a then b where only b is available, b is
            // returned and rejected holds a's entry.
            rejected += source.id to source.missingRequirements(appCtx)
        }

        // The fallback is returned without an availability check, so create always produces a
        // Selection.
        Log.w(TAG, "Tidak ada PTT source perangkat yang siap. Memakai FakePttSource (tombol layar).")
        return Selection(
            FakePttSource(),
            profile,
            reason = "Tidak ada sumber perangkat yang siap; memakai tombol di layar.",
            rejected = rejected,
            effective = effective,
        )
    }
}
