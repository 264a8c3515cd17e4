/*
 * Runs a kiosk radio screen driven only by hardware keys. onCreate inflates and checks the layout,
 * keeps the screen on, shows the provisioned username, launches two lifecycle coroutines and
 * starts the key navigator. Each key event goes first to the connection service's PTT controller,
 * and only unhandled keys reach onKeyDown, which routes them by the visible panel: provisioning, a
 * view named updateBanner, the channel picker, or the main screen. The picker state lives in
 * channelTampil and channelTerpilih, which onKeyDown fills, moveSelection wraps and
 * renderChannelList draws. onResume requests missing permissions and flags the screen as visible
 * to the connection service; onPause clears that flag.
 */
package pro.peldefen.kalselptt.ui;

import app.link.DispatchRunnable;

import app.update.DisconnectedState;
import app.update.KeyNavigator;

import app.provisioning.EncryptedSessionStore;
import app.provisioning.LicenseGate;
import app.provisioning.InvalidState;
import app.provisioning.LicenseCheckResult;
import app.provisioning.ActiveUser;
import app.provisioning.LicenseDenied;
import app.provisioning.InvalidConfig;
import app.provisioning.ReadyState;
import app.provisioning.ProvisioningManager;

import app.ptt.PttController;

import app.kiosk.ConnectionWatcher;
import app.kiosk.RadioLifecycleCoroutineKt;
import app.kiosk.RadioViewModelProvider;
import app.kiosk.WindowInsetsPadding;
import app.kiosk.SoundLevelTask;

import app.provisioning.DeviceAddress;

import androidx.core.view.ViewCompat;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import j1.W_2;
import j1.c0_2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.connection.ConnectionService;

import app.connection.internal.ConnectionServiceHolder;
import app.connection.internal.ServerDirectory;
import app.connection.internal.ChannelMember;

import app.databinding.RadioBinding;

import app.logging.FileLogger;

import app.kiosk2.KioskPolicy;

import app.license.AppUtils;

/**
 * Layar khusus perangkat tombol. Semua navigasi lewat tombol fisik
 * (atas/bawah, OK/Enter, kembali).
 */
public final class RadioTombolActivity extends AppCompatActivity {
    public static final int INITIAL_INDEX = 0;

    /** Job yang dibatalkan saat aktivitas dihancurkan. */
    public c0_2 pendingJob;
    /**
     * Null until onCreate assigns it; padaKejadianAktivasi returns early while this or
     * provisioning is still null, and the other methods assume onCreate has run.
     */
    public RadioBinding binding;
    public ProvisioningManager provisioning;

    /**
     * Built on first getValue by RadioViewModelProvider with selector 1 and cast to LicenseGate at
     * each use; onDestroy and the activation paths cancel and start its job.
     */
    public final Lazy licenseGate$delegate = LazyKt.lazy(new RadioViewModelProvider(this, 1));
    /**
     * Built on first getValue with selector 0; pttController() casts it to KeyNavigator.
     */
    public final Lazy pttController$delegate = LazyKt.lazy(new RadioViewModelProvider(this, 0));

    /**
     * Its channels list is the source the picker filters each time it is opened from the main
     * screen.
     */
    public ServerDirectory channelState = ServerDirectory.EMPTY;

    /**
     * Daftar channel yang boleh dipilih dari layar tombol (hanya yang terisi
     * anggota) + indeks yang sedang disorot. Dihitung ulang setiap kali
     * pemilih channel dibuka.
     */
    public int channelTerpilih = -1;
    /**
     * Declared as Object but always cast to a List of ChannelMember; starting empty makes
     * moveSelection a no-op and renderChannelList show the placeholder row until the picker is
     * filled.
     */
    public Object channelTampil = CollectionsKt.emptyList();

    /**
     * The first call, made in onCreate, forces the lazy delegate to create the navigator.
     */
    public final KeyNavigator pttController() {
        return (KeyNavigator) pttController$delegate.getValue();
    }

    // Kunci skala huruf ke 1.0 tanpa mengikuti pengaturan sistem.
    @Override
    public final void attachBaseContext(Context newBase) {
        // A copy is edited so the system configuration object of newBase stays untouched; only the
        // wrapped context sees fontScale 1.0.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    /**
     * Gives the PTT controller first pick of every key; if the service is not running or has no
     * controller, or the controller declines, normal dispatch runs and may reach onKeyDown. Keys
     * the controller consumes never reach onKeyDown.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        ConnectionService service = ConnectionServiceHolder.instance();
        PttController controller;
        boolean handled;
        if (service != null && (controller = service.pttControllerOrNull()) != null) {
            handled = controller.handleKeyEvent(event);
        } else {
            handled = false;
        }
        if (handled) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Setup order matters: binding must exist before insets, focus and text are set, and
     * provisioning must exist before updateStatusPerizinan and the lifecycle coroutines read it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        PowerManager powerManager = null;
        // Inflated with no parent; the root is cast to FrameLayout and becomes the content view.
        View view = layoutInflater.inflate(R.layout.activity_radio_tombol, null, false);
        FrameLayout rootLayout = (FrameLayout) view;
        RadioBinding inflated = null;
        int missingId;
        // Cari setiap view wajib; berhenti pada view pertama yang tidak ada.
        lookup:
        {
            // missingId is set before each lookup, so a break leaves it naming the first view that
            // was not found, and the exception below reports that view's resource name. Some views
            // are only checked for presence and are not passed to RadioBinding.
            missingId = 2131296329;
            if ((TextView) V.j_2.m(view, 2131296329) == null) {
                break lookup;
            }
            missingId = 2131296332;
            TextView textDeviceAddress = (TextView) V.j_2.m(view, 2131296332);
            if (textDeviceAddress == null) {
                break lookup;
            }
            missingId = 2131296334;
            if ((TextView) V.j_2.m(view, 2131296334) == null) {
                break lookup;
            }
            missingId = 2131296336;
            TextView textStatus = (TextView) V.j_2.m(view, 2131296336);
            if (textStatus == null) {
                break lookup;
            }
            missingId = 2131296408;
            LinearLayout channelList = (LinearLayout) V.j_2.m(view, 2131296408);
            if (channelList == null) {
                break lookup;
            }
            missingId = 2131296476;
            GelombangSuaraView waveform = (GelombangSuaraView) V.j_2.m(view, 2131296476);
            if (waveform == null) {
                break lookup;
            }
            missingId = 2131296492;
            ScrollView scrollMembers = (ScrollView) V.j_2.m(view, 2131296492);
            if (scrollMembers == null) {
                break lookup;
            }
            missingId = 2131296660;
            LinearLayout panelProvisioning = (LinearLayout) V.j_2.m(view, 2131296660);
            if (panelProvisioning == null) {
                break lookup;
            }
            missingId = 2131296662;
            LinearLayout panelChannelPicker = (LinearLayout) V.j_2.m(view, 2131296662);
            if (panelChannelPicker == null) {
                break lookup;
            }
            missingId = 2131296663;
            LinearLayout panelConnection = (LinearLayout) V.j_2.m(view, 2131296663);
            if (panelConnection == null) {
                break lookup;
            }
            missingId = 2131296664;
            if ((LinearLayout) V.j_2.m(view, 2131296664) == null) {
                break lookup;
            }
            missingId = 2131296674;
            TextView textHeader = (TextView) V.j_2.m(view, 2131296674);
            if (textHeader == null) {
                break lookup;
            }
            missingId = 2131296675;
            if ((TextView) V.j_2.m(view, 2131296675) == null) {
                break lookup;
            }
            missingId = 2131296676;
            if ((TextView) V.j_2.m(view, 2131296676) == null) {
                break lookup;
            }
            missingId = 2131296784;
            TextView textChannel = (TextView) V.j_2.m(view, 2131296784);
            if (textChannel == null) {
                break lookup;
            }
            missingId = 2131296785;
            TextView textConnection = (TextView) V.j_2.m(view, 2131296785);
            if (textConnection == null) {
                break lookup;
            }
            missingId = 2131296786;
            TextView textTransmit = (TextView) V.j_2.m(view, 2131296786);
            if (textTransmit == null) {
                break lookup;
            }
            missingId = 2131296789;
            if ((TextView) V.j_2.m(view, 2131296789) == null) {
                break lookup;
            }
            missingId = 2131296790;
            TextView textServer = (TextView) V.j_2.m(view, 2131296790);
            if (textServer == null) {
                break lookup;
            }
            missingId = 2131296791;
            TextView textUsername = (TextView) V.j_2.m(view, 2131296791);
            if (textUsername == null) {
                break lookup;
            }
            missingId = 2131296809;
            View dividerTop = V.j_2.m(view, 2131296809);
            if (dividerTop == null) {
                break lookup;
            }
            missingId = 2131296810;
            View dividerBottom = V.j_2.m(view, 2131296810);
            if (dividerBottom == null) {
                break lookup;
            }
            // Reached only when every lookup above succeeded, so inflated stays null exactly when
            // a break happened.
            inflated = new RadioBinding(rootLayout, textDeviceAddress, textStatus, channelList, waveform,
                    scrollMembers, panelProvisioning, panelChannelPicker, panelConnection, textHeader,
                    textChannel, textConnection, textTransmit, textServer, textUsername, dividerTop,
                    dividerBottom);
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        this.binding = inflated;
        setContentView(rootLayout);
        // Terapkan inset sistem sebagai padding tampilan akar.
        final View vMargin = this.binding.root;
        // The layout's own padding is captured before any insets arrive and handed to
        // WindowInsetsPadding, the listener registered next.
        final int paddingLeft = vMargin.getPaddingLeft();
        final int paddingTop = vMargin.getPaddingTop();
        final int paddingRight = vMargin.getPaddingRight();
        final int paddingBottom = vMargin.getPaddingBottom();
        final WindowInsetsPadding f = new WindowInsetsPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        ViewCompat.setOnApplyWindowInsetsListener(vMargin, f);
        // Asks for a fresh insets pass so the new listener runs even if insets were dispatched
        // before it was attached.
        ViewCompat.requestApplyInsets(vMargin);
        // Daftar anggota tidak boleh merebut fokus dari navigasi tombol.
        final ScrollView scMembers = this.binding.scrollMembers;
        scMembers.setFocusable(false);
        scMembers.setFocusableInTouchMode(false);
        // Blocking descendant focus also stops the member rows inside from taking focus, so the
        // hardware keys stay with the activity's key handling.
        scMembers.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        final Context applicationContext = getApplicationContext();
        this.provisioning = new ProvisioningManager(applicationContext);
        // Layar tetap menyala selama aktivitas ini tampil.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // onDestroy sets this source back to null before the activity goes away.
        this.binding.waveform.setSumberTingkat(SoundLevelTask.SOUND_LEVEL_DEFAULT);

        // Tampilkan nama pengguna dari provisioning.
        final AppUtils current = this.provisioning.current();
        // Only a ReadyState carries a username; any other state shows an empty label until
        // padaKejadianAktivasi sets the name.
        final ReadyState readyState = (current instanceof ReadyState) ? (ReadyState) current : null;
        final String resolvedUsername = (readyState != null) ? readyState.resolvedUsername : null;
        this.binding.textUsername.setText((resolvedUsername == null) ? "" : resolvedUsername);
        // Decides whether the activation panel shows and whether the licence job runs.
        this.updateStatusPerizinan();
        // Both coroutines run in the lifecycle scope, so they are cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new ConnectionWatcher(this).invokeSuspend(cont));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> RadioLifecycleCoroutineKt.radioLifecycleCoroutine(scope, this, cont));
        // This call creates the lazily built navigator as well as starting it.
        this.pttController().start();
        // Minta pengecualian dari penghemat daya agar koneksi tidak putus
        // saat layar mati lama.
        if (Build.VERSION.SDK_INT >= 23) {
            // The safe cast leaves powerManager null if the service lookup returns anything other
            // than a PowerManager, which skips the request.
            final Object systemService = getSystemService("power");
            powerManager = (PowerManager)((systemService instanceof PowerManager) ? systemService : null);
            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                FileLogger.warn("UI", "Aplikasi masih terkena penghemat daya — koneksi bisa putus saat layar mati lama.");
                try {
                    // Opens the system exemption prompt on every onCreate while the app is not
                    // exempt; the catch keeps start-up going on devices with no activity for this
                    // action, which is only logged.
                    this.startActivity(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + getPackageName())));
                } catch (Throwable e) {
                    FileLogger.warn("UI", "Perangkat tidak menyediakan layar pengecualian hemat daya: " + e.getMessage());
                }
            }
        }
        FileLogger.info("UI", "Layar tombol dipakai (" + Build.MANUFACTURER + " " + Build.MODEL + ").");
    }

    /**
     * Builds one list of missing permissions and asks for them in a single request, then makes
     * sure the connection service is running.
     */
    @Override
    public final void onResume() {
        super.onResume();
        final List<Object> mutableList = new ArrayList<Object>();
        // Zero is PackageManager.PERMISSION_GRANTED, so any other result marks the permission as
        // missing.
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            mutableList.add("android.permission.RECORD_AUDIO");
        }
        // Notification permission is a runtime permission only from API 33, so older devices never
        // ask for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            mutableList.add("android.permission.POST_NOTIFICATIONS");
        }
        final Context applicationContext = getApplicationContext();
        // Location is asked at most once per install: only with a stored session, the flag unset
        // and neither fine nor coarse granted. The flag is written straight away, so a later
        // resume skips the request whatever the user answered. Example: first resume after login
        // with no location grant adds both permissions and sets the flag; the next resume adds
        // neither.
        if (new EncryptedSessionStore(applicationContext, 1).hasSession() && !this.getSharedPreferences("persetujuan_lokasi", 0).getBoolean("izin_sudah_diminta", false) && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            mutableList.add("android.permission.ACCESS_FINE_LOCATION");
            mutableList.add("android.permission.ACCESS_COARSE_LOCATION");
            this.getSharedPreferences("persetujuan_lokasi", 0).edit().putBoolean("izin_sudah_diminta", true).apply();
        }
        if (!mutableList.isEmpty()) {
            FileLogger.warn("UI", "Izin belum diberikan: " + CollectionsKt.joinToString(mutableList, ", ", "", "", -1, "...", null) + " — meminta ke pengguna.");
            // All missing permissions go out in one request with request code 2001.
            ActivityCompat.requestPermissions(this, (String[])mutableList.toArray(new String[0]), 2001);
        }
        // Set before the service is started and cleared again in onPause.
        ConnectionService.layarTampil = true;
        // Called on every resume; the instance can still be null right after this, hence the null
        // check before saatLayarTampil.
        ConnectionServiceHolder.start(this, null);
        final ConnectionService service = ConnectionServiceHolder.instance();
        if (service != null) {
            service.saatLayarTampil();
        }
        this.startLocationUpdates();
    }

    @Override
    public final void onPause() {
        super.onPause();
        ConnectionService.layarTampil = false;
    }

    /**
     * Cancels the pending job if one was set and stops the licence job, then detaches the
     * waveform's level source before the base class tears down.
     */
    @Override
    public final void onDestroy() {
        final W_2 pendingJob = this.pendingJob;
        if (pendingJob != null) {
            pendingJob.a(null);
        }
        ((LicenseGate) this.licenseGate$delegate.getValue()).cancelJob();
        this.binding.waveform.setSumberTingkat(null);
        super.onDestroy();
    }

    /**
     * Routing: while the provisioning panel is visible, only BACK goes to the main branch, Enter
     * or DPAD_CENTER restarts the licence check, and every other key is consumed silently.
     * Example: DPAD_UP on the provisioning panel returns true and does nothing.
     */
    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        int n2 = 0;
        if (this.binding.panelProvisioning.getVisibility() != 0 || keyCode == KeyEvent.KEYCODE_BACK) {
            // While updateBanner is visible, BACK moves the navigator to DisconnectedState, and
            // Enter tries confirm and falls back to DisconnectedState when confirm returns false;
            // other keys fall through to the picker handling below.
            if (this.binding.updateBanner.getVisibility() == 0) {
                n2 = 1;
            }
            if (n2 != 0) {
                final DisconnectedState disconnectedState = DisconnectedState.INSTANCE;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    this.pttController().state.c(disconnectedState);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!this.pttController().confirm()) {
                        this.pttController().state.c(disconnectedState);
                    }
                    return true;
                }
            }
            // n2 is reused here as the picker-visible flag for the rest of the branch.
            n2 = (this.binding.panelChannelPicker.getVisibility() == 0) ? 1 : 0;
            // BACK closes an open picker and clears the highlight without reaching the base class,
            // so the activity is not finished; BACK with the picker closed goes to super below.
            if (n2 != 0 && keyCode == KeyEvent.KEYCODE_BACK) {
                this.binding.panelChannelPicker.setVisibility(View.GONE);
                this.channelTerpilih = -1;
                return true;
            }
            // Enter on the main screen opens the picker, but only with a ReadyState whose channel
            // config has allowChannelSwitch; otherwise a toast explains the lock.
            if (n2 == 0 && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                final AppUtils current = this.provisioning.current();
                final ReadyState readyState = (ReadyState)((current instanceof ReadyState) ? current : null);
                if (readyState == null || !readyState.config.channel.allowChannelSwitch) {
                    FileLogger.info("UI", "Pemilih grup tidak dibuka: perpindahan channel dikunci provisioning.");
                    Toast.makeText(this, R.string.channel_dikunci, Toast.LENGTH_SHORT).show();
                    return true;
                }
                final Object channels = this.channelState.channels;
                final List<Object> destination = new ArrayList<Object>();
                // Only channels with at least one user that are also selectable are listed, so
                // empty channels cannot be picked.
                for (final Object next : (Iterable<?>)channels) {
                    final ChannelMember channelMember = (ChannelMember) next;
                    if (((channelMember.users > 0 && channelMember.selectable) ? 1 : 0) != 0) {
                        destination.add(next);
                    }
                }
                this.channelTampil = destination;
                final List list = destination;
                // Starts the highlight on the channel marked mine. Example: [A, B(mine), C] gives
                // 1; if no entry is mine the search ends at -1, which is clamped to 0 so the first
                // row is highlighted.
                final Iterator iterator2 = list.iterator();
                int innerIndex = 0;
                while (true) {
                    if (!iterator2.hasNext()) {
                        innerIndex = -1;
                        break;
                    }
                    if (((ChannelMember) iterator2.next()).mine) {
                        break;
                    }
                    ++innerIndex;
                }
                if (innerIndex < 0) {
                    innerIndex = 0;
                }
                this.channelTerpilih = innerIndex;
                this.renderChannelList();
                this.binding.panelChannelPicker.setVisibility(View.VISIBLE);
                return true;
            }
            else {
                // Up and down only move the highlight while the picker is open; moveSelection
                // wraps at both ends.
                if (n2 != 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    this.moveSelection(-1);
                    return true;
                }
                if (n2 != 0 && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    this.moveSelection(1);
                    return true;
                }
                // Reached with the picker closed and a key other than Enter, or with the picker
                // open and a key other than Enter, up, down or BACK; both go to default handling.
                if (n2 == 0 || (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER)) {
                    return super.onKeyDown(keyCode, keyEvent);
                }
                // getOrNull gives null for an empty list or an index out of range; then nothing is
                // joined, the picker stays open and the key is still consumed.
                final ChannelMember orNull = (ChannelMember) CollectionsKt.getOrNull((List) this.channelTampil, this.channelTerpilih);
                if (orNull != null) {
                    final String name = orNull.name;
                    final int id = orNull.id;
                    FileLogger.info("UI", "Petugas meminta pindah ke " + name + " (id=" + id + ").");
                    final ConnectionService service = ConnectionServiceHolder.instance();
                    // b stays false unless the service exists and joinChannel returns true; the
                    // picker closes whether or not the request went out.
                    boolean b = false;
                    if (service != null) {
                        b = b || service.joinChannel(id);
                    }
                    if (!b) {
                        FileLogger.warn("UI", "Permintaan pindah channel tidak terkirim.");
                        Toast.makeText(this, R.string.channel_gagal_pindah, Toast.LENGTH_SHORT).show();
                    }
                    this.binding.panelChannelPicker.setVisibility(View.GONE);
                    this.channelTerpilih = -1;
                    return true;
                }
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            ((LicenseGate) this.licenseGate$delegate.getValue()).cancelJob();
            ((LicenseGate) this.licenseGate$delegate.getValue()).startJob();
            this.binding.textStatus.setText(StringsKt.isBlank("") ? R.string.aktivasi_belum : R.string.aktivasi_memeriksa);
            return true;
        }
        // Consumes every key that reaches this point, including keys the provisioning panel
        // ignores.
        return true;
    }

    /**
     * In a ReadyState the panel is hidden and the licence job stopped. Otherwise the panel shows
     * the device MAC address and a status text, and the licence job is started, again on each
     * call. The status text is the InvalidState errors joined by newlines, else
     * MasukActivity.lastStatusMessage, else a string resource.
     */
    public final void updateStatusPerizinan() {
        final AppUtils current = this.provisioning.current();
        if (current instanceof ReadyState) {
            this.binding.panelProvisioning.setVisibility(View.GONE);
            ((LicenseGate) this.licenseGate$delegate.getValue()).cancelJob();
            return;
        }
        this.binding.panelProvisioning.setVisibility(View.VISIBLE);
        this.binding.textDeviceAddress.setText(DeviceAddress.deviceMacAddress((Context)this));
        final TextView textStatus = this.binding.textStatus;
        String s;
        if (current instanceof InvalidState) {
            s = CollectionsKt.joinToString(((InvalidState)current).errors, "\n", "", "", -1, "...", null);
        }
        else {
            final String statusMessage = MasukActivity.lastStatusMessage;
            s = statusMessage;
            if (statusMessage == null) {
                s = this.getString(2131755048);
            }
        }
        textStatus.setText((CharSequence)s);
        ((LicenseGate) this.licenseGate$delegate.getValue()).startJob();
    }

    /**
     * Activation news from the licence gate: an active unit re-reads its provisioning, shows its name and leaves the
     * panel; a refusal, invalid configuration or failed save is shown on the panel.
     */
    public final void padaKejadianAktivasi(final LicenseCheckResult kejadian) {
        if (this.provisioning == null || this.binding == null) {
            return;
        }
        if (kejadian instanceof ActiveUser) {
            // The freshly loaded provisioning is stored as cachedResult before
            // updateStatusPerizinan and startLocationUpdates read provisioning.current().
            this.provisioning.cachedResult = this.provisioning.loadStored();
            this.binding.textUsername.setText(((ActiveUser) kejadian).username);
            this.updateStatusPerizinan();
            this.startLocationUpdates();
            return;
        }
        // Any result other than ActiveUser, LicenseDenied or InvalidConfig shows the save-failure
        // string.
        final String message;
        if (kejadian instanceof LicenseDenied) {
            message = ((LicenseDenied) kejadian).reason;
        } else if (kejadian instanceof InvalidConfig) {
            message = CollectionsKt.joinToString(((InvalidConfig) kejadian).errors, "\n", "", "", -1, "...", null);
        } else {
            message = this.getString(pro.peldefen.kalselptt.R.string.aktivasi_gagal_simpan);
        }
        this.binding.textStatus.setText(message);
    }

    /**
     * The only work here is applying the kiosk install lock from the provisioned behaviour config;
     * nothing happens outside a ReadyState.
     */
    public final void startLocationUpdates() {
        final AppUtils current = this.provisioning.current();
        final ReadyState readyState = (ReadyState)((current instanceof ReadyState) ? current : null);
        if (readyState == null) {
            return;
        }
        KioskPolicy.applyInstallLock(this, readyState.config.behavior.blockAppInstall);
    }

    /**
     * Rebuilds every row from channelTampil on each call; an empty list gives one unhighlighted
     * placeholder row and returns before the post below.
     */
    public final void renderChannelList() {
        final LinearLayout channelList = this.binding.channelList;
        channelList.removeAllViews();
        if (((List)this.channelTampil).isEmpty()) {
            final String string = this.getString(2131755483);
            channelList.addView((View)this.createChannelRow(string, false, 0));
            return;
        }
        final Iterator iterator = ((List)this.channelTampil).iterator();
        int n = 0;
        while (iterator.hasNext()) {
            // n is the row's position in channelTampil and is compared with channelTerpilih to
            // pick the highlighted row.
            final int n2 = n + 1;
            final ChannelMember channelMember = (ChannelMember)iterator.next();
            // Indent is the channel's depth minus one, floored at 0. Depth 1 gives no indent, and
            // depth 2 gives two spaces.
            int coerceAtLeast = channelMember.depth - 1;
            if (coerceAtLeast < 0) {
                coerceAtLeast = 0;
            }
            if (coerceAtLeast < 0) {
                throw new IllegalArgumentException(("Count 'n' must be non-negative, but was " + coerceAtLeast + ".").toString());
            }
            // Indentasi dua spasi per tingkat di atas tingkat pertama.
            String textIn2cursor;
            switch (coerceAtLeast) {
                case 0: {
                    textIn2cursor = "";
                    break;
                }
                case 1: {
                    textIn2cursor = "  ";
                    break;
                }
                default: {
                    // Example: depth 4 gives a count of 3; the loop appends two spaces three
                    // times, giving six spaces, and the builder is sized to exactly that length.
                    final StringBuilder sb = new StringBuilder(2 * coerceAtLeast);
                    final IntIterator iterator2 = new IntRange(1, coerceAtLeast).iterator();
                    while (iterator2.hasNext()) {
                        iterator2.nextInt();
                        sb.append((CharSequence)"  ");
                    }
                    textIn2cursor = sb.toString();
                    break;
                }
            }
            // Passing 1 for the channel marked mine gets the bullet prefix in createChannelRow.
            channelList.addView((View)this.createChannelRow(textIn2cursor.concat(channelMember.name), n == this.channelTerpilih, channelMember.mine ? 1 : 0));
            n = n2;
        }
        // Posted to the list's message queue so it runs after the new rows have been added.
        channelList.post((Runnable)new DispatchRunnable(channelList, 5, this));
    }

    /**
     * A highlighted row gets the highlight text colour and a coloured background; other rows get
     * the normal colour and background colour 0, which is fully transparent.
     */
    public final TextView createChannelRow(final String label, final boolean selected, final int current) {
        final TextView textView = new TextView((Context)this);
        final String s2 = "\u2022 " + label;
        String line = label;
        // Only current equal to 1 adds the "• " prefix, and callers pass 1 for the current channel.
        if (current == 1) {
            line = s2;
        }
        textView.setText((CharSequence)line);
        textView.setTextColor(ContextCompat.getColor(this, selected ? R.color.warna_teks_sorot : R.color.warna_nama_kanal));
        int c;
        if (selected) {
            c = ContextCompat.getColor(this, R.color.warna_terhubung);
        }
        else {
            c = 0;
        }
        textView.setBackgroundColor(c);
        textView.setTextSize(13.0f);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTypeface(ResourcesCompat.getFont(this, R.font.radio_mono));
        // The same dp() value is used on all four sides.
        textView.setPadding(this.dp(), this.dp(), this.dp(), this.dp());
        return textView;
    }

    public final void moveSelection(final int n) {
        if (((List)this.channelTampil).isEmpty()) {
            return;
        }
        // Adding the size before the modulo keeps the result non-negative when moving up from the
        // top. Example with three channels: index 0 and n = -1 gives (0 - 1 + 3) % 3 = 2; index 2
        // and n = 1 gives 6 % 3 = 0.
        this.channelTerpilih = (this.channelTerpilih + n + ((List)this.channelTampil).size()) % ((List)this.channelTampil).size();
        this.renderChannelList();
    }

    // 6dp dalam piksel.
    public final int dp() {
        // The cast truncates toward zero; at density 2.75 the product is 16.5, giving 16 pixels.
        return (int)(6 * this.getResources().getDisplayMetrics().density);
    }
}
