package app.connection.internal

import app.provisioning.AccountProfile
import app.provisioning.GroupsResult
import app.provisioning.LicenseFetchResult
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
            fetchLicense(deviceId, ownerName, ownerEmail, ownerPhone, dashboardUrl)
        }
        if (hasil is LicenseFetchResult.Received) {
            m.terapkanLisensiBaru(hasil.license, deviceId)
        }
        // This when is used as an expression, so it must cover every result type to compile.
        when (hasil) {
            is LicenseFetchResult.Received -> "lisensi baru diterima"
            is LicenseFetchResult.NoPending -> "tidak ada yang menunggu"
            is LicenseFetchResult.NotConfigured -> "alamat dashboard tidak dipasang"
            is LicenseFetchResult.Failure -> "gagal: ${hasil.reason}"
        }.also(m::catatHasilPeriksa)

        // Sekalian grup (data terpisah).
        val domainChannel = m._directory.value.channels.firstOrNull { it.domain }
        // Falls back to the configured server address when no channel has domain set.
        val domain = domainChannel?.address ?: config.network.server.address
        val peringkasGrup = withContext(Dispatchers.IO) {
            fetchGroups(deviceId, dashboardUrl, domain)
        }
        if (peringkasGrup is GroupsResult.Received && peringkasGrup.groups.isNotEmpty()) {
            // Existing members are kept; incoming groups replace entries with the same key, and
            // new keys go after the old ones.
            val gabungan = LinkedHashMap<String, AnggotaGrup>(m._anggotaResmi.value)
            gabungan.putAll(peringkasGrup.groups)
            // Skips the state update and the save when the merge changed nothing.
            if (gabungan != m._anggotaResmi.value) {
                m._anggotaResmi.value = gabungan
                // Simpan peta anggota yang baru.
                m.simpananAnggota.simpan(gabungan)
            }
        }
    } finally {
        m.periksaSedangJalan = false
    }
}
