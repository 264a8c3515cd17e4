/*
 * Manages Device Owner policies that block installing and uninstalling apps on this unit.
 * applyInstallLock first clears leftovers of an older lockdown through releaseLegacyLock. It then
 * adds or clears the install restrictions according to the request and the kioskLocked override,
 * and hides the listed packages. Every policy call uses the DevicePolicyManager from dpm and the
 * admin component from AdminPerangkat. Failures are caught and logged rather than thrown.
 */
package app.kiosk2

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.Build
import android.os.UserManager
import app.logging.FileLogger
import pro.peldefen.kalselptt.kiosk.AdminPerangkat

internal object KioskPolicy {

    private const val TAG = "Kiosk"

    /** Gerbang Device Owner. */
    @JvmStatic fun isDeviceOwner(context: Context): Boolean =
        runCatching { dpm(context).isDeviceOwnerApp(context.packageName) }.getOrDefault(false)

    /** Bila true, kunci pemasangan dibuka sementara walau diminta menyala. */
    @JvmField @Volatile
    var kioskLocked = false

    /** Batasan pemasangan yang dipasang selama kunci menyala. Semuanya butuh Device Owner. */
    @JvmField val installRestrictions = listOf(
        UserManager.DISALLOW_INSTALL_APPS,
        UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES,
        UserManager.DISALLOW_UNINSTALL_APPS,
    )

    /** Paket yang disembunyikan. */
    val hiddenPackages = listOf(
        "com.motorolasolutions.ipolptt",
    )

    /**
     * Java callers see this as getDevicePolicyManager.
     */
    @JvmStatic @JvmName("getDevicePolicyManager") fun dpm(context: Context) =
        context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager


    /** Lepaskan sisa penguncian lama: aktivitas bawaan, lock task, batasan [safeRestrictions],
     *  serta keyguard dan status bar. */
    @JvmStatic fun releaseLegacyLock(context: Context) {
        val device = dpm(context)
        val admin = AdminPerangkat.componentName(context)
        // One runCatching wraps every step, so the first failing call skips all later ones,
        // including re-enabling the keyguard and status bar.
        runCatching {
            @Suppress("DEPRECATION")
            device.clearPackagePersistentPreferredActivities(admin, context.packageName)
            @Suppress("DEPRECATION")
            device.setLockTaskPackages(admin, emptyArray())
            for (restriction in safeRestrictions) {
                @Suppress("DEPRECATION")
                device.clearUserRestriction(admin, restriction)
            }
            // The keyguard and status bar calls need API 23 (M) or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                device.setKeyguardDisabled(admin, false)
                device.setStatusBarDisabled(admin, false)
            }
        }.onFailure { FileLogger.warn(TAG, "Sisa penguncian lama tidak seluruhnya bisa dilepas: ${it.message}") }
    }

    /** Pasang atau lepas kunci pemasangan aplikasi. */
    @JvmStatic fun applyInstallLock(context: Context, on: Boolean) {
        // Without Device Owner nothing is written; a request to turn the lock off returns
        // silently, and only a request to turn it on is logged.
        if (!isDeviceOwner(context)) {
            if (on) FileLogger.warn(TAG, "Kunci pemasangan diminta, tetapi aplikasi ini bukan Device Owner. Tidak ada yang dikunci.")
            return
        }
        val device = dpm(context)
        val admin = AdminPerangkat.componentName(context)
        runCatching {
            // 1) Lepaskan dulu sisa penguncian lama.
            releaseLegacyLock(context)

            // releaseLegacyLock catches its own failures, so this step always runs. The technician
            // override wins: on=true with kioskLocked=true clears the restrictions, exactly as
            // on=false does.
            val active = on && !kioskLocked

            // 2) Pasang atau cabut batasan pemasangan.
            for (restriction in installRestrictions) {
                if (active) device.addUserRestriction(admin, restriction)
                else device.clearUserRestriction(admin, restriction)
            }

            // 3) Sembunyikan paket dalam daftar; kegagalan per paket hanya dicatat.
            for (pkg in hiddenPackages) {
                // Hiding runs whatever the value of on, so the packages stay hidden even with the
                // lock off; each failure is logged and the loop continues.
                runCatching { @Suppress("DEPRECATION") device.setApplicationHidden(admin, pkg, true) }
                    .onFailure { FileLogger.warn(TAG, "Tidak bisa menyembunyikan $pkg: ${it.message}") }
            }

            if (active) FileLogger.info(TAG, "Pemasangan aplikasi dikunci (${installRestrictions.size} batasan). Perangkat tetap bisa dipakai seperti biasa.")
            else if (on) FileLogger.info(TAG, "Kunci pemasangan sedang dibuka sementara oleh teknisi.")
            else FileLogger.info(TAG, "Kunci pemasangan tidak aktif untuk unit ini.")
        }.onFailure { FileLogger.error(TAG, "Kebijakan perangkat gagal ditulis: ${it.message}") }
    }

    /** Batasan dari penguncian lama yang dicabut di [releaseLegacyLock].
     */
    val safeRestrictions = buildList {
        add(UserManager.DISALLOW_SAFE_BOOT)
        add(UserManager.DISALLOW_FACTORY_RESET)
        add(UserManager.DISALLOW_ADD_USER)
        // Built once when the object initialises; the airplane-mode restriction is only included
        // on API 28 (P) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            add(UserManager.DISALLOW_AIRPLANE_MODE)
        }
    }
}
