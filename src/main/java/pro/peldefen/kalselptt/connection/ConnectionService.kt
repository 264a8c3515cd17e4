package pro.peldefen.kalselptt.connection

import android.media.AudioManager
import app.provisioning.RadioWakeLocks
import audio2.AudioDeviceListener
import location.LocationTracker
import tasks.SwitchRunnable
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.KeyEvent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.connection.internal.AccountRefreshCoroutine
import app.connection.internal.CertificateFailure
import app.connection.internal.CertificateRejectedEvent
import app.connection.internal.ConnectEvent
import app.connection.internal.ConnectFailedEvent
import app.connection.internal.ConnectSucceeded
import app.connection.internal.ConnectedUpdate
import app.connection.internal.ConnectionServiceHandler
import app.connection.internal.ConnectionUpdate
import app.connection.internal.DirectoryUpdate
import app.connection.internal.DisconnectEvent
import app.connection.internal.DisconnectedUpdate
import app.connection.internal.Dropped
import app.connection.internal.NetworkStateCallback
import app.connection.internal.PrivateCallState
import app.connection.internal.RememberEarpieceAction
import app.connection.internal.ResourceHolder
import app.connection.internal.RetryTimerFired
import app.connection.internal.RevokedUpdate
import app.connection.internal.ScheduleRetryEvent
import app.connection.internal.SeenUser
import app.connection.internal.ServerDirectory
import app.connection.internal.ServiceComponent
import app.connection.internal.ServiceDependencyFactory
import app.connection.internal.SpeakerUpdate
import app.connection.internal.Start
import app.connection.internal.Stop
import app.connection.internal.Transition
import app.connection.internal.Transport
import app.connection.internal.TransportStateMachine
import app.connection.internal.TransportFailure
import app.connection.internal.VoiceTransport
import app.connection.internal.WakeLockHolder
import app.connection.internal.heartbeatLoop
import app.connection.internal.periksaLisensiInternal
import app.connection.internal.periodicConfigCheck
import app.connection.internal.privateModeTimeoutLoop
import app.connection.internal.retryTimer
import app.history.ArchiveCodec
import app.history.HistoryIndex
import app.history.PlaybackController
import app.history.RecordingHistory
import app.license.AppUtils
import app.link.DispatchRunnable
import app.link.PlaybackTask
import app.logging.FileLogger
import app.provisioning.AccountProfile
import app.provisioning.CheckTrigger
import app.provisioning.DeviceAddress
import app.provisioning.EncryptedSessionStore
import app.provisioning.GroupStore
import app.provisioning.LinePrefsStore
import app.provisioning.ProvisionError
import app.provisioning.ProvisionReceived
import app.provisioning.ProvisionRevoked
import app.provisioning.ProvisionedUnit
import app.provisioning.ProvisioningFailure
import app.provisioning.ProvisioningManager
import app.provisioning.ReadyState
import app.ptt.HeldKey
import app.ptt.MediaButtonSession
import app.ptt.PttController
import app.ptt.PttGranted
import app.ptt.PttNotConnected
import app.ptt.PttResult
import app.ptt.PttSupport
import app.ptt.SppListener
import app.voice.state.Connected
import app.voice.state.Held
import app.voice.state.Idle
import app.voice.state.LastSpeaker
import app.voice.state.Receiving
import app.voice.state.ServerUnreachable
import app.voice.state.Transmitting
import audio2.ScoController
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.SecretKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The foreground connection service: keeps this unit on the voice server of the ready provisioning
 * config. The transport state machine decides (Start, Stop, network changes, connect results, drops,
 * retry timers); applyTransition publishes its state and carries out its effect (connect, disconnect,
 * a retry on the 5/10/30/60 s ladder). It publishes what the screens show and does what they ask:
 * channel moves, private calls, recordings, key capture and the extra PTT key.
 */
class ConnectionService : LifecycleService() {

    companion object {
        const val ACTION_RECONNECT_NOW = "pro.peldefen.kalselptt.action.RECONNECT_NOW"
        const val ACTION_DISCONNECT = "pro.peldefen.kalselptt.action.DISCONNECT"
        private const val TAG = "Connection"

        /** The dashboard address: none in this build, so the periodic check asks the dashboard nothing. */
        private const val DASHBOARD_URL = ""

        /** The running service, or null. */
        @JvmField
        val _live = MutableStateFlow<ConnectionService?>(null)

        /** True while a radio screen is shown (set by the screens). */
        @JvmField
        @Volatile
        var layarTampil = false

        @JvmStatic
        fun instance(): ConnectionService? = _live.value
    }

    @JvmField
    val machine = TransportStateMachine()

    lateinit var transport: Transport
    lateinit var pttController: PttController

    /** While set, takes every media key event instead of the PTT controller (key capture of a screen). */
    @JvmField
    var pendengarTangkap: a1.l_2? = null

    @JvmField
    var jalurSco: ScoController? = null

    @JvmField
    val _transmitState = m1.i(Idle.INSTANCE)

    /** The id of the recording being played, or null. */
    @JvmField
    val _sedangDiputar = m1.i(null)

    private val _connectionState = m1.i(machine.state)
    val _directory = MutableStateFlow(ServerDirectory.EMPTY)
    val _anggotaResmi = MutableStateFlow<Map<String, List<String>>>(emptyMap())
    private val _konfigurasiBerubah = MutableStateFlow(0)
    private val _pembicaraTerakhir = MutableStateFlow<LastSpeaker?>(null)
    private val _pribadi = MutableStateFlow<String?>(null)
    private val _dicabut = MutableStateFlow<String?>(null)
    private val _penggunaTerlihat = MutableStateFlow<List<SeenUser>>(emptyList())

    val connectionState: StateFlow<Any?> get() = _connectionState
    val transmitState: StateFlow<Any?> get() = _transmitState
    val sedangDiputar: StateFlow<Any?> get() = _sedangDiputar
    val directory: StateFlow<ServerDirectory> get() = _directory
    val anggotaResmi: StateFlow<Map<String, List<String>>> get() = _anggotaResmi

    /** Counts the configuration changes the service applied. */
    val konfigurasiBerubah: Flow<Int> get() = _konfigurasiBerubah
    val pembicaraTerakhir: StateFlow<LastSpeaker?> get() = _pembicaraTerakhir

    /** The unit of the private call, or null. */
    val pribadi: StateFlow<String?> get() = _pribadi

    /** The text of a revocation of this unit by the server, or null. */
    val dicabut: StateFlow<String?> get() = _dicabut
    val penggunaTerlihat: StateFlow<List<SeenUser>> get() = _penggunaTerlihat

    @JvmField
    val pribadiMesin = PrivateCallState()

    @Volatile
    var periksaSedangJalan = false

    /** The last result of the periodic check. */
    @Volatile
    var hasilPeriksaTerakhir: String? = null
        private set

    val simpananAnggota: GroupStore by lazy { ServiceDependencyFactory(this, 5).a() as GroupStore }
    private val komponen by lazy { ServiceDependencyFactory(this, 4).a() as ServiceComponent }
    private val sumberDaya by lazy { ServiceDependencyFactory(this, 3).a() as ResourceHolder }
    private val provisioning by lazy { ProvisioningManager(applicationContext) }
    private val indeksHistori by lazy { HistoryIndex(File(filesDir, "histori"), ServiceDependencyFactory(this, 0)) }
    private val dukunganPtt by lazy { ServiceDependencyFactory(this, 6).a() as PttSupport }

    /** Sends the control messages (channel moves, private targets) off the main thread, in order. */
    private val kirim: ExecutorService = Executors.newSingleThreadExecutor()
    private lateinit var pemutarRekaman: PlaybackController
    private var spp: SppListener? = null
    private var tombolMedia: MediaButtonSession? = null
    private var pengawasJaringan: NetworkStateCallback? = null
    private var jobCoba: Job? = null
    private var jobDenyut: Job? = null
    private var jobPribadi: Job? = null
    private var lokasi: LocationTracker? = null

    /** Link updates arrive on the link's thread and are handled on the main thread. */
    private val pembaru: (ConnectionUpdate) -> Unit = { update ->
        lifecycleScope.launch { olahPembaruan(update) }
    }

    override fun onCreate() {
        super.onCreate()
        startForeground(ServiceComponent.NOTIFICATION_ID, komponen.notification())
        transport = VoiceTransport(this, RecordingHistory(indeksHistori, ServiceDependencyFactory(this, 1)))
        pemutarRekaman = PlaybackController(ConnectionServiceHandler(this, 4))
        val kirimKeadaan = ConnectionServiceHandler(this, 5)
        val sedangMengirim = ServiceDependencyFactory(this, 2)
        val nyalakanMikrofon = ConnectionServiceHandler(this, 6)
        pttController = PttController(
            this,
            ::mintaKirim,
            { keadaan -> kirimKeadaan.invoke(keadaan) },
            { sedangMengirim.a() as Boolean },
            { nyala -> nyalakanMikrofon.invoke(nyala) as Boolean },
        )
        pttController.keyCode = dukunganPtt.extraKeyCode()
        val earpiece = LinePrefsStore(this, 1)
        jalurSco = ScoController(this, earpiece, ConnectionServiceHandler(this, 3)).also { it.refresh() }
        getSystemService(AudioManager::class.java)?.registerAudioDeviceCallback(
            AudioDeviceListener(RadioWakeLocks(7, SwitchRunnable(12, jalurSco))), null)
        lokasi = LocationTracker(this).also { it.start() }
        spp = SppListener(this, RememberEarpieceAction(earpiece, this), ConnectionServiceHandler(this, 2))
            .also { it.startListening() }
        tombolMedia = MediaButtonSession(this, ConnectionServiceHandler(this, 1)).also { it.start() }
        pasangPengawasJaringan()
        tahanKunciTerjaga()
        _live.value = this
        lifecycleScope.launch(block = periodicConfigCheck(this))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        when (intent?.action) {
            ACTION_DISCONNECT -> {
                FileLogger.info(TAG, "Diminta putus.")
                applyTransition(machine.handle(Stop.INSTANCE))
            }
            ACTION_RECONNECT_NOW -> {
                FileLogger.info(TAG, "Diminta sambung ulang sekarang.")
                mulai()
            }
            else -> if (machine.stopped) mulai()
        }
        return START_STICKY
    }

    override fun onDestroy() {
        if (_live.value === this) {
            _live.value = null
        }
        applyTransition(machine.handle(Stop.INSTANCE))
        pengawasJaringan?.let { callback ->
            runCatching { callback.connectivityManager.unregisterNetworkCallback(callback) }
        }
        tombolMedia?.stop()
        pttController.selection?.source?.stop()
        pttController.pttExecutor.shutdown()
        spp?.let { listener ->
            listener.running = false
            runCatching { listener.serverSocket?.close() }
            runCatching { listener.socket?.close() }
        }
        jalurSco?.stopSco()
        lokasi?.stop()
        pemutarRekaman.stopPlayback()
        sumberDaya.locks?.let { locks ->
            runCatching { locks.wakeLock.release() }
            for (lock in locks.wifiLocks) runCatching { (lock as WifiManager.WifiLock).release() }
        }
        kirim.shutdown()
        super.onDestroy()
    }

    /** Reads the stored provisioning again (a licence that ran out is seen here), applies it and starts. */
    private fun mulai() {
        val siap = muatUlang()
        if (siap != null) {
            terapkanKonfigurasi(siap)
        }
        applyTransition(machine.handle(Start.INSTANCE))
    }

    private fun muatUlang(): ReadyState? {
        val status = provisioning.loadStored()
        provisioning.cachedResult = status
        return status as? ReadyState
    }

    private fun terapkanKonfigurasi(siap: ReadyState) {
        pttController.terapkan(siap.config)
        val grup = siap.config.memberGroups
        if (grup != null && _anggotaResmi.value.isEmpty()) {
            _anggotaResmi.value = LinkedHashMap(grup)
        }
    }

    /** Publishes the transition's state and carries out its effect, on the main thread. */
    fun applyTransition(transition: Transition) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The keep-alive runs off the main thread; its transition is carried out on it.
            lifecycleScope.launch(Dispatchers.Main) { applyTransition(transition) }
            return
        }
        val sebelumnya = _connectionState.value
        val keadaan = transition.state
        _connectionState.c(keadaan)
        if (keadaan is Connected) {
            if (sebelumnya !is Connected) {
                FileLogger.info(TAG, "Tersambung di ${keadaan.channelName} sebagai ${keadaan.username}.")
                (transport as VoiceTransport).player.start()
                jobDenyut?.cancel()
                // Off the main thread: the keep-alive writes to the link's socket.
                jobDenyut = lifecycleScope.launch(Dispatchers.IO) { heartbeatLoop(this@ConnectionService) }
            }
        } else if (sebelumnya is Connected) {
            jobDenyut?.cancel()
            jobDenyut = null
            if (pribadiMesin.currentActive != null) {
                akhiriPribadi()
            }
        }
        when (val efek = transition.action) {
            is ConnectEvent -> sambung()
            is DisconnectEvent -> putus()
            is ScheduleRetryEvent -> {
                FileLogger.info(TAG, "Sambung ulang dalam ${efek.delayMs} ms.")
                jobCoba?.cancel()
                jobCoba = lifecycleScope.launch(block = retryTimer(efek, this))
            }
            else -> Unit
        }
    }

    private fun sambung() {
        jobCoba?.cancel()
        val siap = provisioning.current() as? ReadyState
        if (siap == null) {
            FileLogger.warn(TAG, "Belum ada provisioning yang siap; koneksi ditunda.")
            applyTransition(machine.handle(ConnectFailedEvent("provisioning belum siap")))
            return
        }
        // The speaker watchdog's handler: stop() clears it, so every new link gets it again.
        (transport as VoiceTransport).heartbeat = ConnectionServiceHandler(this, 0)
        transport.connect(siap.config, siap.resolvedUsername, pembaru)
    }

    private fun putus() {
        jobCoba?.cancel()
        jobCoba = null
        jobDenyut?.cancel()
        jobDenyut = null
        transport.stop()
        _transmitState.c(Idle.INSTANCE)
    }

    private fun olahPembaruan(update: ConnectionUpdate) {
        when (update) {
            is ConnectedUpdate -> applyTransition(machine.handle(ConnectSucceeded(update.channelName, update.username)))
            is CertificateFailure -> {
                FileLogger.error(TAG, "Sertifikat server ditolak: ${update.detail}")
                applyTransition(machine.handle(CertificateRejectedEvent(update.detail)))
            }
            is TransportFailure -> applyTransition(machine.handle(ConnectFailedEvent(update.detail)))
            is DisconnectedUpdate -> applyTransition(machine.handle(Dropped(update.detail)))
            is RevokedUpdate -> {
                FileLogger.error(TAG, "Akses unit ini dicabut: ${update.reason}")
                _dicabut.value = update.reason
                applyTransition(machine.handle(Stop.INSTANCE))
            }
            is DirectoryUpdate -> {
                _directory.value = update.directory
                catatTerlihat(update.directory)
            }
            is SpeakerUpdate -> {
                val nama = update.name
                if (nama == null) {
                    if (_transmitState.value is Receiving || _transmitState.value is Held) {
                        _transmitState.c(Idle.INSTANCE)
                    }
                } else {
                    val vt = transport as VoiceTransport
                    _pembicaraTerakhir.value = LastSpeaker(nama, vt.channelName, SystemClock.elapsedRealtime())
                    if (update.targeted && pribadiMesin.currentActive != null) {
                        pribadiMesin.lastActivityMs = System.currentTimeMillis()
                    }
                    val sekarang = _transmitState.value
                    if (update.deferred && sekarang is Transmitting) {
                        _transmitState.c(Held(nama))
                    } else if (sekarang !is Transmitting && sekarang !is Held) {
                        _transmitState.c(Receiving(nama, update.targeted))
                    }
                }
            }
            else -> Unit
        }
    }

    /** The speaker watchdog found that nobody speaks any more (no end packet came). */
    fun pembicaraBerhenti() {
        olahPembaruan(SpeakerUpdate(null))
    }

    /** Every other user of the directory is seen now; users seen before stay with their last time. */
    private fun catatTerlihat(dir: ServerDirectory) {
        val sekarang = System.currentTimeMillis()
        val saya = dir.users.firstOrNull { it.mine }?.name
        val terlihat = LinkedHashMap<String, SeenUser>()
        for (lama in _penggunaTerlihat.value) terlihat[lama.name] = lama
        for (anggota in dir.users) {
            if (anggota.mine) continue
            val grup = _anggotaResmi.value.entries.firstOrNull { saya in it.value && anggota.name in it.value }?.key
            terlihat[anggota.name] = SeenUser(anggota.name, anggota.channelName, sekarang, anggota.userId, grup ?: "")
        }
        _penggunaTerlihat.value = terlihat.values.toList()
    }

    // ---- PTT ----

    /** Whether this unit may send now: not while unconnected, nor while a unit of higher rank speaks. */
    private fun mintaKirim(dipegang: Boolean): PttResult {
        if (!dipegang) {
            return PttGranted
        }
        val sesi = transport.currentSession()
        if (machine.state !is Connected || sesi == null || !sesi.isLinkAlive()) {
            return PttNotConnected
        }
        val vt = transport as VoiceTransport
        val pembicara = vt.currentSpeaker
        if (pembicara != null && (vt.priority.levels[pembicara] as Int? ?: 0) > vt.priority.level) {
            return HeldKey(pembicara)
        }
        if (pribadiMesin.currentActive != null) {
            pribadiMesin.lastActivityMs = System.currentTimeMillis()
        }
        return PttGranted
    }

    fun pttControllerOrNull(): PttController? = if (::pttController.isInitialized) pttController else null

    /** Key capture: while fn is set, it takes every media key event. */
    fun tangkapTombol(fn: a1.l_2?) {
        pendengarTangkap = fn
    }

    /** The extra PTT key, kept in the prefs tombol_ptt_tambahan/keycode. */
    fun pasangTombolTambahan(kode: Int) {
        dukunganPtt.saveExtraKeyCode(kode)
        pttController.keyCode = kode
    }

    fun hapusTombolTambahan() {
        dukunganPtt.clearExtraKeyCode()
        pttController.keyCode = KeyEvent.KEYCODE_UNKNOWN
    }

    fun tingkatSuara(): Float = if (::transport.isInitialized) (transport as VoiceTransport).level else 0f

    // ---- channels, private calls ----

    /**
     * Asks the server to move this unit into the channel; only a channel the directory marks selectable, and
     * only while the ready config allows channel switching (allow_channel_switch).
     */
    fun joinChannel(id: Int): Boolean {
        val sesi = transport.currentSession()
        val siap = provisioning.current() as? ReadyState
        if (sesi == null || !sesi.isLinkAlive() || siap?.config?.channel?.allowChannelSwitch != true) {
            return false
        }
        val kanal = _directory.value.channels.firstOrNull { it.id == id }
        if (kanal == null || !kanal.selectable) {
            return false
        }
        kirim.execute(PlaybackTask(sesi, id, 0))
        return true
    }

    /** The path of this unit's channel, or null. */
    fun grupSekarang(): String? = (transport as VoiceTransport).channelName.ifEmpty { null }

    /** Starts a private call with the unit nama of the directory: this unit's voice then goes to it alone. */
    fun mulaiPribadi(nama: String): Boolean {
        val sesi = transport.currentSession()
        if (sesi == null || !sesi.isLinkAlive()) {
            return false
        }
        val anggota = _directory.value.users.firstOrNull { it.name == nama && !it.mine } ?: return false
        kirim.execute(DispatchRunnable(sesi, 1, arrayListOf(anggota.session)))
        pribadiMesin.currentActive = nama
        pribadiMesin.lastActivityMs = System.currentTimeMillis()
        terapkanPribadi(nama)
        jobPribadi?.cancel()
        jobPribadi = lifecycleScope.launch { privateModeTimeoutLoop(this@ConnectionService) }
        FileLogger.info(TAG, "Pribadi dengan $nama dimulai.")
        return true
    }

    fun akhiriPribadi() {
        pribadiMesin.currentActive = null
        terapkanPribadi(null)
    }

    fun togglePribadi(nama: String): Boolean {
        if (pribadiMesin.currentActive == nama) {
            akhiriPribadi()
            return true
        }
        return mulaiPribadi(nama)
    }

    /** Points this unit's voice at the private call with nama, or back at its channel when null. */
    fun terapkanPribadi(nama: String?) {
        val vt = transport as VoiceTransport
        vt.sessionId = nama?.let { n -> _directory.value.users.firstOrNull { it.name == n && !it.mine }?.session }
        if (nama == null) {
            jobPribadi?.cancel()
            jobPribadi = null
        }
        _pribadi.value = nama
    }

    // ---- history ----

    fun histori(): HistoryIndex = indeksHistori

    /** Plays a recording of the history; false when it can't be read or played. */
    fun putarRekaman(id: String): Boolean {
        val berkas = indeksHistori.fileFor(id)
        if (!berkas.isFile) {
            return false
        }
        @Suppress("UNCHECKED_CAST")
        val frame = runCatching {
            val kunci = ServiceDependencyFactory(this, 0).a() as SecretKey
            ArchiveCodec.decode(AppUtils.decryptAesGcm(kunci, berkas.readBytes()))?.second as List<ByteArray>?
        }.getOrNull() ?: return false
        if (!pemutarRekaman.play(id, frame)) {
            return false
        }
        _sedangDiputar.c(id)
        return true
    }

    // ---- configuration ----

    /** Applies a provisioning document from outside the inbox; a changed config reconnects. */
    fun terapkanProvisioningDariLuar(json: String, asal: String) {
        val lama = provisioning.current() as? ReadyState
        val hasil = provisioning.applyRaw(json, asal)
        if (hasil !is ReadyState) {
            return
        }
        terapkanKonfigurasi(hasil)
        _konfigurasiBerubah.value = _konfigurasiBerubah.value + 1
        if (lama == null || lama.config != hasil.config || lama.resolvedUsername != hasil.resolvedUsername) {
            applyTransition(machine.handle(Start.INSTANCE))
        }
    }

    /** A licence the dashboard handed out: checked for this device, then its provisioning is applied. */
    fun terapkanLisensiBaru(lisensi: String, kodePerangkat: String) {
        when (val hasil = AppUtils.parseLicense(lisensi, kodePerangkat)) {
            is ProvisionedUnit -> terapkanProvisioningDariLuar(hasil.provisioningJson, "lisensi " + hasil.unitName)
            is ProvisioningFailure -> FileLogger.warn(TAG, "Lisensi baru ditolak: ${hasil.reason}")
            else -> Unit
        }
    }

    fun catatHasilPeriksa(hasil: String) {
        hasilPeriksaTerakhir = hasil
        FileLogger.info(TAG, "Periksa konfigurasi: $hasil")
    }

    /** The configuration of the logged-in account from its dashboard. */
    suspend fun segarkanLewatAkun(akun: AccountProfile?, kodePerangkat: String?) {
        if (akun == null || kodePerangkat == null) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val ambil = AccountRefreshCoroutine(akun, kodePerangkat, null, null, null) as suspend CoroutineScope.() -> Any?
        when (val hasil = withContext(Dispatchers.IO, ambil)) {
            is ProvisionReceived -> {
                terapkanProvisioningDariLuar(hasil.provisioningJson, "akun " + akun.name)
                catatHasilPeriksa("konfigurasi akun diterima")
            }
            is ProvisionRevoked -> catatHasilPeriksa("sesi akun tidak berlaku: ${hasil.reason}")
            is ProvisionError -> catatHasilPeriksa("gagal: ${hasil.reason}")
            else -> catatHasilPeriksa("gagal: $hasil")
        }
    }

    /**
     * The periodic check: the stored provisioning is read again (a licence that ran out stops the
     * connection), then the licence and groups are checked (periksaLisensiInternal).
     */
    fun periksaKonfigurasi(pemicu: CheckTrigger) {
        val siap = muatUlang()
        if (siap == null) {
            if (!machine.stopped) {
                FileLogger.warn(TAG, "Provisioning tidak berlaku lagi; koneksi dihentikan.")
                applyTransition(machine.handle(Stop.INSTANCE))
                _konfigurasiBerubah.value = _konfigurasiBerubah.value + 1
            }
            return
        }
        if (periksaSedangJalan) {
            return
        }
        periksaSedangJalan = true
        FileLogger.debug(TAG, "Periksa konfigurasi ($pemicu).")
        lifecycleScope.launch {
            val konteks = applicationContext
            val (akun, kode) = withContext(Dispatchers.IO) {
                runCatching { EncryptedSessionStore(konteks, 1).loadSession() }.getOrNull() to
                    DeviceAddress.deviceMacAddress(konteks)
            }
            periksaLisensiInternal(this@ConnectionService, akun, kode, siap.config, siap.resolvedUsername, "", "", DASHBOARD_URL)
        }
    }

    /** The screen came up: a connection waiting for its retry timer tries again now. */
    fun saatLayarTampil() {
        if (machine.state is ServerUnreachable && jobCoba?.isActive == true) {
            jobCoba?.cancel()
            applyTransition(machine.handle(RetryTimerFired.INSTANCE))
        }
    }

    // ---- device ----

    private fun pasangPengawasJaringan() {
        val cm = getSystemService(ConnectivityManager::class.java) ?: return
        val callback = NetworkStateCallback(this, cm)
        val permintaan = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        runCatching { cm.registerNetworkCallback(permintaan, callback) }
            .onSuccess { pengawasJaringan = callback }
            .onFailure { FileLogger.warn(TAG, "Pengawas jaringan tidak terpasang: ${it.message}") }
    }

    /** Whether a network with internet is still up (a lost network then leaves the connection alone). */
    fun jaringanAktifAda(cm: ConnectivityManager): Boolean {
        val aktif = cm.activeNetwork ?: return false
        return cm.getNetworkCapabilities(aktif)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /** Battery at 5 % or less and not charging: the keep-alive then runs less often. */
    fun isBatteryCritical(): Boolean {
        val baterai = getSystemService(BatteryManager::class.java) ?: return false
        val persen = baterai.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        return persen in 1..5 && !baterai.isCharging
    }

    /** A partial wake lock and Wi-Fi locks, held while the service runs. */
    private fun tahanKunciTerjaga() {
        val daya = getSystemService(PowerManager::class.java) ?: return
        val bangun = daya.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "kalselptt:koneksi")
        bangun.setReferenceCounted(false)
        val kunciWifi = ArrayList<Any>()
        applicationContext.getSystemService(WifiManager::class.java)?.let { wifi ->
            @Suppress("DEPRECATION")
            kunciWifi.add(wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "kalselptt:koneksi"))
            kunciWifi.add(wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "kalselptt:koneksi-latensi"))
        }
        val kunci = WakeLockHolder(bangun, kunciWifi)
        sumberDaya.locks = kunci
        kunci.acquire()
    }
}
