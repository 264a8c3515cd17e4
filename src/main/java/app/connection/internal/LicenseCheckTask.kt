package app.connection.internal

import app.license.AppUtils
import app.provisioning.AccountProfile
import app.provisioning.GroupsReceived
import app.provisioning.LicenseFetchFailure
import app.provisioning.LicenseFetchResult
import app.provisioning.LicenseReceived
import app.provisioning.ProvisioningConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pro.peldefen.kalselptt.connection.ConnectionService

/**
 * Memeriksa lisensi SEKARANG, terlepas dari layar.
 * Ada akun → segarkan lewat akun.
 * Tanpa akun → tarik lisensi baru dari dashboard, lalu daftar grup.
 * Selesai atau gagal, tanda pemeriksaan berjalan selalu dilepas.
 */
suspend fun periksaLisensiInternal(
    m: ConnectionService,
    acc: AccountProfile?,
    deviceId: String,
    config: ProvisioningConfig,
    ownerName: String,
    ownerEmail: String,
    ownerPhone: String,
    dashboardUrl: String,
) {
    // The finally clears periksaSedangJalan on every exit, including the early return for an
    // account and any exception thrown below.
    try {
        if (acc != null) {
            m.segarkanLewatAkun(acc, deviceId)
            // With an account, the dashboard fetch and the group merge are both skipped.
            return
        }

        val hasil = withContext(Dispatchers.IO) {
            AppUtils.activateDevice(deviceId, ownerName, ownerEmail, ownerPhone, dashboardUrl)
        }
        if (hasil is LicenseReceived) {
            m.terapkanLisensiBaru(hasil.license, deviceId)
        }
        // LicenseFetchResult is an open interface, so the else branch covers any other kind.
        when (hasil) {
            is LicenseReceived -> "lisensi baru diterima"
            is LicenseFetchResult.NoPending -> "tidak ada yang menunggu"
            is LicenseFetchResult.NotConfigured -> "alamat dashboard tidak dipasang"
            is LicenseFetchFailure -> "gagal: ${hasil.reason}"
            else -> "gagal: $hasil"
        }.also(m::catatHasilPeriksa)

        // Sekalian grup (data terpisah).
        val domainChannel = m._directory.value.channels.firstOrNull { it.mine }
        // Falls back to the configured server address when this unit is in no channel.
        val domain = domainChannel?.path ?: config.server.host
        val peringkasGrup = withContext(Dispatchers.IO) {
            fetchGroups(deviceId, dashboardUrl, domain)
        }
        if (peringkasGrup is GroupsReceived && peringkasGrup.groups.isNotEmpty()) {
            // Existing members are kept; incoming groups replace entries with the same key, and
            // new keys go after the old ones.
            val gabungan = LinkedHashMap<String, List<String>>(m._anggotaResmi.value)
            @Suppress("UNCHECKED_CAST")
            gabungan.putAll(peringkasGrup.groups as Map<String, List<String>>)
            // Skips the state update and the save when the merge changed nothing.
            if (gabungan != m._anggotaResmi.value) {
                m._anggotaResmi.value = gabungan
                // Simpan peta anggota yang baru.
                m.simpananAnggota.saveGroups(gabungan)
            }
        }
    } finally {
        m.periksaSedangJalan = false
    }
}
