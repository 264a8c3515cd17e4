/*
 * Runs the kiosk's single screen: onCreate inflates the layout, wires the tabs, title and PTT
 * button, draws the first state, then starts three lifecycle-scoped coroutines and the
 * KeyNavigator. Each page is rebuilt from scratch by switchPage through clearPage into one shared
 * container, reading public fields (directory, rememberedList, officialMembers, selectedMember,
 * activeUserId) that other code fills in before asking for a redraw. applyStatus draws the
 * transmit lane and owns timerJob and timerState, starting or cancelling the talk timer. The
 * provisioning status decides the activation panel, branding and licence gate. The running
 * ConnectionService is reached through ConnectionServiceHolder.instance(), which can be null, so
 * every reader checks for it first.
 */
package pro.peldefen.kalselptt.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.connection.internal.ChannelMember;
import app.connection.internal.ConnectionServiceHolder;
import app.connection.internal.ServerDirectory;
import app.databinding.KioskBinding;
import app.history.Recording;
import app.kiosk.ActionClickListener;
import app.kiosk.AudioState;
import app.kiosk.ChannelJoinLambda;
import app.kiosk.ClickDispatcher;
import app.kiosk.ConnectionCollectLauncherKt;
import app.kiosk.ConnectionStateRenderer;
import app.kiosk.DialogAction;
import app.kiosk.DialogUtils;
import app.kiosk.DisconnectClickListener;
import app.kiosk.FormatterFunction;
import app.kiosk.GroupMember;
import app.kiosk.KioskDialogClickListener;
import app.kiosk.KioskDialogLambda;
import app.kiosk.KioskLifecycleCoroutineKt;
import app.kiosk.KioskMenuClickListener;
import app.kiosk.KioskScreen;
import app.kiosk.KioskStartLauncherKt;
import app.kiosk.KioskTaskLambda;
import app.kiosk.KioskTimerCoroutineKt;
import app.kiosk.KioskViewRunnable;
import app.kiosk.LaneDisplay;
import app.kiosk.PttTouchListener;
import app.kiosk.SettingsBlock;
import app.kiosk.SoundLevelTask;
import app.kiosk.TextViewFactory;
import app.kiosk2.KioskPolicy;
import app.license.AppUtils;
import app.logging.FileLogger;
import app.provisioning.ActiveUser;
import app.provisioning.BrandingConfig;
import app.provisioning.DeviceAddress;
import app.provisioning.InvalidConfig;
import app.provisioning.InvalidState;
import app.provisioning.LicenseCheckResult;
import app.provisioning.LicenseDenied;
import app.provisioning.LicenseGate;
import app.provisioning.ProfileAccount;
import app.provisioning.ProvisioningManager;
import app.provisioning.ReadyState;
import app.ptt.GroupMemberClickHandler;
import app.ptt.MediaKeys;
import app.ptt.PttController;
import app.update.ClickEvent;
import app.update.KeyNavigator;
import app.voice.state.Blocked;
import app.voice.state.Connected;
import app.voice.state.ConnectionState;
import app.voice.state.Held;
import app.voice.state.Idle;
import app.voice.state.LastSpeaker;
import app.voice.state.Opponent;
import app.voice.state.Receiving;
import app.voice.state.TransmitState;
import app.voice.state.Transmitting;
import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.connection.ConnectionService;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The touch screen of the kiosk units: a status card (connection, channel), the transmit lane with its talk timer,
 * an on-screen PTT button and five pages (radio, group channels, users of the group, history, settings). It follows
 * the running connection service through its flows (KioskSetupCoroutine), the update prompter (KeyNavigator) and the
 * licence gate. Five taps on the title open the technician menu behind the provisioned PIN.
 */
public final class KioskActivity extends AppCompatActivity {
    /** The companion marker the helpers read before a static call; it carries no value of its own. */
    public static final int DEFAULT_FLAG = 0;

    /** How long the splash stays before the main view fades in. */
    public static final long SPLASH_MS = 900L;

    /**
     * Set in onCreate before anything is drawn; every render method dereferences it, so none of
     * them may run earlier. padaKejadianAktivasi guards against it being null.
     */
    public KioskBinding binding;
    /**
     * The page last passed to switchPage; onRequestPermissionsResult and padaKejadianAktivasi read
     * it to know which page to redraw.
     */
    public KioskScreen currentPage = KioskScreen.RADIO;
    /** The update dialog, kept so a later event only changes its message. */
    public h.h_2 pendingDialog;
    /** Taps on the title within the current 5 s window (technician menu). */
    public int pageIndex;
    /** Start of the current tap window. */
    public long lastTickTime;
    /**
     * Created in onCreate from the application context before any render call, since
     * updateProvisionStatus, loadLogo and renderRadio all read current().
     */
    public ProvisioningManager provisioning;
    /** The last configuration counter seen from the service. */
    public int pendingCount;
    /**
     * Starts as EMPTY rather than null, so renderMemberList and renderGroupList can run before the
     * first directory arrives.
     */
    public ServerDirectory directory = ServerDirectory.EMPTY;
    /** The partner of a private call, or null. */
    public Opponent selectedMember;
    /** The id of the recording being played, or null. */
    public String activeUserId;
    /** Units seen lately (SeenUser). */
    public List rememberedList = Collections.emptyList();
    /** Official units by group. */
    public Map officialMembers = Collections.emptyMap();
    /**
     * Holds the LicenseGate, built on first getValue() and then shared; updateProvisionStatus in
     * onCreate is the first reader, so onDestroy gets the same instance back.
     */
    public final Lazy cloudLazy = LazyKt.lazy(new KioskDialogLambda(this, 4));
    private final Lazy viewModelLazy = LazyKt.lazy(new KioskDialogLambda(this, 3));
    private final Lazy textLazy = LazyKt.lazy(new KioskDialogLambda(this, 2));
    /** The talk timer while a transmission runs. */
    public Job timerJob;
    /** The transmit state the talk timer counts. */
    public TransmitState timerState;
    /** The dialog asking for the runtime permissions, while shown. */
    public Dialog accessDialog;

    /**
     * Casts on every call; the Lazy itself builds a single KeyNavigator the first time and returns
     * it afterwards.
     */
    public final KeyNavigator getViewModel() {
        return (KeyNavigator) viewModelLazy.getValue();
    }

    public final TextViewFactory getTextFactory() {
        return (TextViewFactory) textLazy.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provisioning = new ProvisioningManager(getApplicationContext());
        View root = getLayoutInflater().inflate(R.layout.activity_kiosk, null, false);
        binding = KioskBinding.bind(root);
        setContentView(root);
        // Keeps the display awake for as long as this window is visible, without needing a wake
        // lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Each tab, the title, the theme button and the licence retry share one listener class,
        // told apart only by the integer passed with it.
        binding.tabRadio.setOnClickListener(new KioskMenuClickListener(this, 7));
        binding.tabGroup.setOnClickListener(new KioskMenuClickListener(this, 0));
        binding.tabUsers.setOnClickListener(new KioskMenuClickListener(this, 1));
        binding.tabHistory.setOnClickListener(new KioskMenuClickListener(this, 2));
        binding.tabSettings.setOnClickListener(new KioskMenuClickListener(this, 3));
        binding.title.setOnClickListener(new KioskMenuClickListener(this, 4));
        binding.themeButton.setOnClickListener(new KioskMenuClickListener(this, 5));
        binding.licenseRetry.setOnClickListener(new KioskMenuClickListener(this, 6));
        binding.directLineChip.setOnClickListener(new DisconnectClickListener());
        binding.pttButton.setOnTouchListener(new PttTouchListener());

        // First draw: activation panel, then branding, then the lane in its Idle form (which also
        // fills textStatus), then the radio page.
        updateProvisionStatus();
        loadLogo();
        applyStatus(this, Idle.INSTANCE);
        switchPage(KioskScreen.RADIO);

        // Coroutines launched in the lifecycle scope are cancelled when the activity is destroyed,
        // so none of them outlives it.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ConnectionCollectLauncherKt.ConnectionCollectLauncher(this, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> KioskStartLauncherKt.KioskStartLauncher(this, c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> KioskLifecycleCoroutineKt.kioskLifecycleCoroutine(s, this, c));
        getViewModel().start();
        // After SPLASH_MS (900 ms) a runnable posted on the root view takes over; if the view is
        // detached first, the post does not run.
        binding.root.postDelayed(new KioskViewRunnable(this, 0), SPLASH_MS);
        FileLogger.info("UI", "Layar kiosk dipakai (" + Build.MANUFACTURER + " " + Build.MODEL + ").");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectionService.layarTampil = true;
        ConnectionServiceHolder.start(this, null);
        // instance() can still be null right after start(), for example on the first launch, so
        // the notification to the service is skipped in that case.
        ConnectionService service = ConnectionServiceHolder.instance();
        if (service != null) {
            service.saatLayarTampil();
        }
        // Re-checks permissions on every resume, which picks up grants made in the system settings
        // while the kiosk was in the background.
        syncAccessDialog();
        AppUtils status = provisioning.current();
        // The install lock is only applied when a ready configuration exists; otherwise it is left
        // as it was.
        if (status instanceof ReadyState) {
            KioskPolicy.applyInstallLock(this, ((ReadyState) status).config.behavior.blockAppInstall);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: the flag is true exactly while the activity is between resume and
        // pause.
        ConnectionService.layarTampil = false;
    }

    @Override
    protected void onDestroy() {
        ((LicenseGate) cloudLazy.getValue()).cancelJob();
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
        if (accessDialog != null) {
            accessDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        ConnectionService service = ConnectionServiceHolder.instance();
        PttController controller = service != null ? service.pttControllerOrNull() : null;
        if (controller != null && controller.handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // granted ends up true when any result equals 0 (PERMISSION_GRANTED): {-1, 0} gives true,
        // {-1, -1} gives false, and an empty array (request cancelled) gives false.
        boolean granted = false;
        for (int result : grantResults) {
            granted |= result == 0;
        }
        // Request 1001 always re-syncs the permission dialog, whatever the outcome; request 1002
        // only notifies the service when something was granted.
        if (requestCode == 1001) {
            syncAccessDialog();
        } else if (requestCode == 1002 && granted) {
            ConnectionService service = ConnectionServiceHolder.instance();
            if (service != null) {
                service.saatLayarTampil();
            }
        }
        // The settings page lists the permission states, so it is redrawn at once when it is the
        // page showing.
        if (currentPage == KioskScreen.SETTINGS) {
            renderSettings();
        }
    }

    // ---- pages ----

    public final void switchPage(KioskScreen page) {
        currentPage = page;
        // tabs and pages are parallel arrays; index i of one matches index i of the other, and
        // only the tab whose page equals the requested one gets the highlight colour.
        Button[] tabs = {binding.tabRadio, binding.tabGroup, binding.tabUsers, binding.tabHistory, binding.tabSettings};
        KioskScreen[] pages = {KioskScreen.RADIO, KioskScreen.GROUP, KioskScreen.USERS, KioskScreen.HISTORI, KioskScreen.SETTINGS};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, pages[i] == page ? R.color.warna_sorot : R.color.kk_text_2));
        }
        // GROUP draws the channel list and USERS draws the member list; RADIO and any other value
        // fall through to the radio page.
        switch (page) {
            case GROUP:
                renderMemberList();
                break;
            case USERS:
                renderGroupList();
                break;
            case HISTORI:
                renderHistory();
                break;
            case SETTINGS:
                renderSettings();
                break;
            default:
                renderRadio();
                break;
        }
    }

    /**
     * Every page method calls this first, so rows from the previous page never stack under the new
     * one.
     */
    private LinearLayout clearPage(String title) {
        binding.pageTitle.setText(title);
        binding.pageContainer.removeAllViews();
        return binding.pageContainer;
    }

    /**
     * A colorRes of 0 keeps the factory's default colour, and a null listener leaves the row
     * without a click handler.
     */
    private TextView addRow(LinearLayout page, String text, int colorRes, View.OnClickListener click) {
        TextView row = getTextFactory().createTextView(text);
        row.setTextSize(16.0f);
        if (colorRes != 0) {
            row.setTextColor(ContextCompat.getColor(this, colorRes));
        }
        if (click != null) {
            row.setOnClickListener(click);
        }
        page.addView(row);
        return row;
    }

    /** The radio page: who this unit is, and how to talk. */
    public final void renderRadio() {
        // The unit row appears only in a ready state with a non-blank resolved name. Example:
        // profile "Pos 1" and name "unit7" gives "Pos 1 (unit7)"; with no profile name it is just
        // "unit7".
        LinearLayout page = clearPage(getString(R.string.kiosk_tab_radio));
        AppUtils status = provisioning.current();
        String name = status instanceof ReadyState ? ((ReadyState) status).resolvedUsername : null;
        if (name != null && !name.isEmpty()) {
            addRow(page, getString(R.string.kiosk_baris_unit, getProfileName().isEmpty() ? name : getProfileName() + " (" + name + ")"), 0, null);
        }
        page.addView(getTextFactory().createResTextView(R.string.kiosk_petunjuk_ptt));
    }

    /** The group page: the server's channels; a tap on a selectable one asks to join it. */
    public final void renderMemberList() {
        LinearLayout page = clearPage(getString(R.string.grup_judul));
        List<ChannelMember> channels = directory.channels;
        if (channels.isEmpty()) {
            page.addView(getTextFactory().createResTextView(R.string.channel_kosong));
            return;
        }
        ChannelJoinLambda join = new ChannelJoinLambda(this, 1);
        for (ChannelMember channel : channels) {
            StringBuilder text = new StringBuilder();
            // Three spaces per level of depth, so a channel at depth 2 is indented by six spaces
            // to show the tree.
            for (int i = 0; i < channel.depth; i++) {
                text.append("   ");
            }
            text.append(channel.name);
            // The online count is only appended when at least one user is in the channel.
            if (channel.users > 0) {
                text.append("  · ").append(getString(R.string.grup_online, channel.users));
            }
            if (channel.mine) {
                text.append(' ').append(getString(R.string.grup_aktif));
            }
            // A row is tappable only when the channel is selectable and not the current one. The
            // current channel gets the connected colour, an open one the default colour, and the
            // rest the dimmed colour.
            boolean open = channel.selectable && !channel.mine;
            int color = channel.mine ? R.color.warna_terhubung : open ? 0 : R.color.kk_text_2;
            addRow(page, text.toString(), color, open ? new ActionClickListener(join, 1, channel) : null);
        }
    }

    /** The users page: the members of this unit's group; a tap on another unit offers a private call. */
    public final void renderGroupList() {
        LinearLayout page = clearPage(getString(R.string.pengguna_judul));
        // Without a current group name, no official list is looked up and an empty one is passed
        // on.
        String group = AppUtils.currentGroupName(directory, null);
        List officials = group == null ? null : (List) officialMembers.get(group);
        ConnectionService service = ConnectionServiceHolder.instance();
        // Reads the current value of the service's state flow once; the label falls back to the
        // placeholder text unless the state is Connected.
        ConnectionState state = service != null ? (ConnectionState) service.getConnectionState().getValue() : null;
        String label = state instanceof Connected ? ((Connected) state).channelName : getString(R.string.kanal_belum_ada);
        List<GroupMember> members = AppUtils.buildMemberList(directory, rememberedList, label, state instanceof Connected,
                officials == null ? Collections.emptyList() : officials);
        if (members.isEmpty()) {
            page.addView(getTextFactory().createResTextView(R.string.pengguna_kosong));
            return;
        }
        // The private-call partner is matched by name, so any member whose name equals the
        // partner's is shown as the partner.
        String partner = selectedMember != null ? selectedMember.name : null;
        GroupMemberClickHandler call = new GroupMemberClickHandler(this);
        for (GroupMember member : members) {
            String text;
            // isMe is checked first, so the unit's own row never gets the private-call wording.
            // The highlight colour below is chosen by name alone, though.
            if (member.isMe) {
                text = member.name + " " + getString(R.string.pengguna_saya);
            } else if (member.name.equals(partner)) {
                text = getString(R.string.pengguna_pribadi, member.name);
            } else {
                text = member.name;
            }
            // The other group is appended after the text chosen above, for example "name  ·
            // group".
            if (!member.otherGroup.isEmpty()) {
                text = text + "  · " + member.otherGroup;
            }
            int color;
            switch (member.state) {
                case DI_SINI:
                    color = R.color.warna_terhubung;
                    break;
                case GRUP_LAIN:
                    color = R.color.warna_catatan;
                    break;
                default:
                    color = R.color.kk_text_2;
                    break;
            }
            // The unit's own row gets no listener; every other row offers a private call through
            // GroupMemberClickHandler.
            addRow(page, text, member.name.equals(partner) ? R.color.warna_sorot : color,
                    member.isMe ? null : new ActionClickListener(call, 2, member));
        }
    }

    /** The history page: the recordings of this unit's group; a tap plays one. */
    public final void renderHistory() {
        LinearLayout page = clearPage(getString(R.string.histori_judul));
        ConnectionService service = ConnectionServiceHolder.instance();
        // History needs both a running service and a current group; if either is missing, the page
        // shows the empty message.
        String group = service != null ? service.grupSekarang() : null;
        List recordings = service != null && group != null ? service.histori().forGroup(group) : Collections.emptyList();
        if (recordings.isEmpty()) {
            page.addView(getTextFactory().createResTextView(R.string.histori_kosong));
            return;
        }
        // One formatter per render, with Locale.ROOT so the digits do not depend on the device
        // language.
        DateFormat clock = new SimpleDateFormat("HH:mm", Locale.ROOT);
        for (Object item : recordings) {
            Recording recording = (Recording) item;
            // Integer division drops the fraction: durasiMs 75400 becomes 75 s and prints as
            // "1:15"; anything under 1000 ms prints "0:00".
            int seconds = recording.durasiMs / 1000;
            String text = getString(R.string.histori_baris, clock.format(new Date(recording.mulaiMs)), recording.pembicara,
                    String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
            // The private wrapper is applied first and the playing wrapper then wraps that result,
            // so a private recording that is playing carries both.
            if (recording.pribadi) {
                text = getString(R.string.histori_baris_pribadi, text);
            }
            // activeUserId holds the id of the recording being played; only that row is
            // highlighted.
            boolean playing = recording.id.equals(activeUserId);
            if (playing) {
                text = getString(R.string.histori_diputar, text);
            }
            addRow(page, text, playing ? R.color.warna_sorot : 0, new ClickDispatcher(0, recording));
        }
    }

    /** The settings page: unit, connection, PTT keys, permissions and the app, as blocks of rows and actions. */
    public final void renderSettings() {
        LinearLayout page = clearPage(getString(R.string.kiosk_tab_pengaturan));
        // The same device code fills the unit row and is handed to the copy button below.
        String code = DeviceAddress.deviceMacAddress(this);

        List<String> unit = new ArrayList<>();
        unit.add(getString(R.string.kiosk_baris_profil, getProfileName()));
        unit.add(getString(R.string.kiosk_baris_kode, code));
        renderBlock(page, new SettingsBlock(R.string.kiosk_blok_unit, unit,
                Collections.singletonList(new DialogAction(R.string.kiosk_aksi_ganti_nama, false, new KioskDialogLambda(this, 9))), 0x10));
        // The copy button is added straight after the unit block, outside renderBlock, so it sits
        // under that block's own buttons.
        Button copy = new Button(this);
        copy.setText(R.string.kiosk_aksi_salin_kode);
        copy.setOnClickListener(new ActionClickListener(this, 0, code));
        page.addView(copy);

        ConnectionService service = ConnectionServiceHolder.instance();
        ConnectionState state = service != null ? (ConnectionState) service.getConnectionState().getValue() : null;
        List<String> link = new ArrayList<>();
        // Copies whatever the status views show at this moment, so the row reflects the last
        // renderConnection and does not follow later changes until the page is redrawn.
        link.add(binding.statusText.getText() + " · " + binding.statusLabel.getText());
        renderBlock(page, new SettingsBlock(R.string.kiosk_blok_koneksi, link,
                Collections.singletonList(new DialogAction(R.string.kiosk_aksi_sambung_ulang, false, new KioskDialogLambda(this, 10))),
                state instanceof Connected ? 0x10 : 0));

        List<String> keys = new ArrayList<>();
        AppUtils status = provisioning.current();
        if (status instanceof ReadyState) {
            // The main key is listed only in a ready state; a key code of 0 or below prints "-".
            int main = ((ReadyState) status).config.ptt.keycode;
            keys.add(getString(R.string.kiosk_baris_tombol_utama, main > 0 ? MediaKeys.keyCodeName(main) : "-"));
        }
        // The extra key is read from its own preferences file, defaulting to 0, which prints "-".
        int extra = getApplicationContext().getSharedPreferences("tombol_ptt_tambahan", 0).getInt("keycode", 0);
        keys.add(getString(R.string.kiosk_baris_tombol_tambahan, extra > 0 ? MediaKeys.keyCodeName(extra) : "-"));
        renderBlock(page, new SettingsBlock(R.string.kiosk_blok_ptt, keys, null, 4 | 0x10));

        List<String> access = new ArrayList<>();
        // 0 is PERMISSION_GRANTED; location counts as granted when either the fine or the coarse
        // permission is held.
        boolean mic = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0;
        boolean location = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0
                || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as exempt, so the row then reads yes.
        boolean battery = power == null || power.isIgnoringBatteryOptimizations(getPackageName());
        access.add(getString(R.string.kiosk_baris_mikrofon, getString(mic ? R.string.kiosk_ya : R.string.kiosk_tidak)));
        access.add(getString(R.string.kiosk_baris_lokasi, getString(location ? R.string.kiosk_ya : R.string.kiosk_tidak)));
        access.add(getString(R.string.kiosk_baris_hemat_daya, getString(battery ? R.string.kiosk_ya : R.string.kiosk_tidak)));
        List<DialogAction> accessActions = new ArrayList<>();
        accessActions.add(new DialogAction(R.string.kiosk_aksi_izin, false, new KioskDialogLambda(this, 7)));
        accessActions.add(new DialogAction(R.string.kiosk_aksi_lokasi, false, new KioskDialogLambda(this, 14)));
        accessActions.add(new DialogAction(R.string.kiosk_aksi_hemat_daya, false, new KioskDialogLambda(this, 8)));
        accessActions.add(new DialogAction(R.string.kiosk_aksi_pengaturan_aplikasi, false, new KioskDialogLambda(this, 1)));
        renderBlock(page, new SettingsBlock(R.string.kiosk_blok_izin, access, accessActions, mic && location && battery ? 0x10 : 0));

        List<String> app = new ArrayList<>();
        app.add(getString(R.string.kiosk_baris_versi, versionName()));
        // The view model's state is read once; a check that finishes later shows here only after
        // the page is rendered again.
        ClickEvent check = (ClickEvent) getViewModel().uiState.flow.getValue();
        // A running check wins over the last-check time; with lastCheckMs at 0 and no check
        // running, neither row is added.
        if (check.checking) {
            app.add(getString(R.string.kiosk_baris_memeriksa));
        } else if (check.lastCheckMs > 0) {
            app.add(getString(R.string.kiosk_baris_terakhir_periksa,
                    new SimpleDateFormat("dd-MM HH:mm", Locale.ROOT).format(new Date(check.lastCheckMs))));
        }
        renderBlock(page, new SettingsBlock(R.string.kiosk_blok_aplikasi, app,
                Collections.singletonList(new DialogAction(R.string.kiosk_aksi_periksa_pembaruan, false, new KioskDialogLambda(this, 5))), 0x10));
    }

    private void renderBlock(LinearLayout page, SettingsBlock block) {
        // Draws a block as its title, then one text view per row, then one button per action, in
        // that order.
        TextView title = getTextFactory().createTextView(getString(block.titleRes));
        title.setTextSize(15.0f);
        title.setTextColor(ContextCompat.getColor(this, block.showAttention ? R.color.warna_galat : R.color.kk_teks));
        page.addView(title);
        for (Object row : block.rows) {
            page.addView(getTextFactory().createTextView((String) row));
        }
        for (Object item : block.actions) {
            DialogAction action = (DialogAction) item;
            Button button = new Button(this);
            button.setText(action.labelRes);
            // Actions marked danger get the error colour; the others keep the button's default.
            if (action.danger) {
                button.setTextColor(ContextCompat.getColor(this, R.color.warna_galat));
            }
            // Every action button goes through ClickDispatcher with tag 3 and the action itself.
            button.setOnClickListener(new ClickDispatcher(3, action));
            page.addView(button);
        }
    }

    private String versionName() {
        // Any failure, including a missing package entry, gives "-"; a null versionName prints as
        // "null" through String.valueOf.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return String.valueOf(info.versionName);
        } catch (Exception e) {
            return "-";
        }
    }

    // ---- status ----

    public final void renderConnection(ConnectionState state) {
        // Connection drawing is handed over entirely to ConnectionStateRenderer.
        new ConnectionStateRenderer(this, 0).a(state, null);
    }

    public final void renderTransmit(TransmitState state) {
        applyStatus(this, state);
    }

    /**
     * Draws the transmit lane from the state: its text and colours, the PTT button's tint, and below it either the
     * talk timer (while a transmission runs) or the last speaker.
     */
    public static void applyStatus(KioskActivity a, TransmitState state) {
        // Transmitting and both kinds of Receiving produce a running lane; Held, Blocked and
        // everything else do not, which decides between timer and subtitle below.
        LaneDisplay lane;
        if (state instanceof Transmitting) {
            lane = new LaneDisplay(AudioState.KIRIM, R.color.warna_galat, R.color.warna_galat_redup,
                    a.getString(R.string.jalur_mengirim), "", R.color.warna_galat, true);
        } else if (state instanceof Receiving) {
            Receiving rx = (Receiving) state;
            String text = a.getString(R.string.jalur_menerima, rx.speakerName);
            lane = rx.isPrivate
                    ? new LaneDisplay(AudioState.MASUK, R.color.warna_sorot, R.color.warna_sorot_redup, text,
                            a.getString(R.string.jalur_pribadi), R.color.warna_sorot, true)
                    : new LaneDisplay(AudioState.MASUK, R.color.warna_terima, R.color.warna_terima_redup, text, "",
                            R.color.warna_terima, true);
        } else if (state instanceof Held) {
            lane = new LaneDisplay(AudioState.MASUK, R.color.warna_terima, R.color.warna_terima_redup,
                    a.getString(R.string.jalur_ditahan, ((Held) state).speakerName), "", R.color.warna_terima, false);
        } else if (state instanceof Blocked) {
            lane = new LaneDisplay(AudioState.MATI, R.color.warna_galat, R.color.warna_galat_redup,
                    a.getString(R.string.jalur_sibuk), "", R.color.warna_galat, false);
        } else {
            // Idle and any other state land here; the subtitle falls back to the empty-time text
            // when no service or no last speaker exists.
            ConnectionService service = ConnectionServiceHolder.instance();
            LastSpeaker last = service != null ? service.getPembicaraTerakhir().getValue() : null;
            String subtitle = last == null ? a.getString(R.string.waktu_kosong)
                    : a.getString(R.string.kiosk_terakhir_bicara, last.name, last.channel);
            lane = new LaneDisplay(AudioState.SIAGA, R.color.warna_pudar, R.color.warna_pudar_redup,
                    a.getString(R.string.jalur_siaga), subtitle, R.color.kk_text_2, false);
        }
        KioskBinding binding = a.binding;
        // The subtitle is appended with " · " only when it is non-empty.
        binding.laneText.setText(lane.subtitle.isEmpty() ? lane.text : lane.text + " · " + lane.subtitle);
        binding.laneText.setTextColor(ContextCompat.getColor(a, lane.textColor));
        // A running lane tints the PTT button with the bright colour, any other lane with the dim
        // one.
        binding.pttButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(a, lane.running ? lane.bright : lane.dim)));
        if (lane.running) {
            // A running timer is restarted only when the state changes, relying on
            // TransmitState.equals. The same Transmitting state sent twice keeps the first start
            // time, while Receiving from a new speaker restarts the count.
            if (a.timerJob != null && !state.equals(a.timerState)) {
                a.timerJob.cancel(null);
                a.timerJob = null;
            }
            a.timerState = state;
            if (a.timerJob == null) {
                // elapsedRealtime is monotonic, so a change of the wall clock during a
                // transmission does not disturb the timer.
                long start = SystemClock.elapsedRealtime();
                a.timerJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(a), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (s, c) -> KioskTimerCoroutineKt.kioskTimerCoroutine(s, a, start, c));
            }
            // While a transmission runs, the return leaves textStatus as it was.
            return;
        }
        // Any non-running lane stops and drops the timer, so the next running state starts a fresh
        // count.
        if (a.timerJob != null) {
            a.timerJob.cancel(null);
            a.timerJob = null;
        }
        // Only Idle shows the last-speaker subtitle here; Held, Blocked and other states clear the
        // line.
        binding.textStatus.setText(state instanceof Idle ? lane.subtitle : "");
    }

    /**
     * A key reached the capture dialog (from the dialog itself or, through the service, from a media button): its code
     * is kept in tertangkap, shown, and Save is enabled. BACK is left to the dialog; key-ups are only consumed.
     */
    public static boolean captureKey(List bawaan, b1.m_2 tertangkap, h.h_2 dialog, KioskActivity a, int keyCode,
            KeyEvent e, String sumber) {
        // Returning false hands BACK and UNKNOWN to the dialog's own handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return false;
        }
        // A null event or any action other than a key-down is swallowed without changing anything,
        // so the matching key-up of a captured key does nothing.
        if (e == null || e.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        tertangkap.b = keyCode;
        String name = MediaKeys.keyCodeName(keyCode);
        // keyCode is boxed to Integer for contains, so the match works only if bawaan holds
        // Integer values.
        String message = bawaan.contains(keyCode)
                ? a.getString(R.string.button_code_sudah_utama, name)
                : a.getString(R.string.button_code_tertangkap, name, keyCode, sumber);
        h.g_2 alert = dialog.f;
        alert.e = message;
        if (alert.v != null) {
            alert.v.setText(message);
        }
        if (alert.i != null) {
            alert.i.setEnabled(true);
        }
        FileLogger.info("UI", "Tombol tertangkap (" + sumber + "): " + name + " (" + keyCode + ").");
        return true;
    }

    /** A short or long toast. */
    public final void showMessage(String message, boolean longer) {
        Toast.makeText(this, message, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public final boolean isAnimationEnabled() {
        // An animator duration scale of 0 means animations are turned off; when the setting is
        // missing the default of 1.0 counts as enabled.
        return Settings.Global.getFloat(getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f;
    }

    /** The unit's profile name as provisioned (the "akun" block), or "" when none is set. */
    public final String getProfileName() {
        AppUtils status = provisioning.current();
        // A non-ready state, a missing account or a null profile name all give "".
        ProfileAccount account = status instanceof ReadyState ? ((ReadyState) status).config.account : null;
        return account == null || account.profileName == null ? "" : account.profileName;
    }

    // ---- provisioning, licence, branding ----

    /** Ready: the activation panel hides and the licence gate stops; otherwise it shows the device code and asks. */
    public final void updateProvisionStatus() {
        // Called from onCreate and again after an activation, so the panel and the licence gate
        // always follow the latest provisioning status.
        AppUtils status = provisioning.current();
        LicenseGate gate = (LicenseGate) cloudLazy.getValue();
        if (status instanceof ReadyState) {
            binding.provisionPanel.setVisibility(View.GONE);
            gate.cancelJob();
            return;
        }
        binding.provisionPanel.setVisibility(View.VISIBLE);
        // Invalid configurations list their errors one per line; any other non-ready status shows
        // the generic not-activated text.
        String message = status instanceof InvalidState
                ? joinErrors(((InvalidState) status).errors)
                : getString(R.string.aktivasi_belum);
        binding.provisionText.setText(getString(R.string.kiosk_kode_perangkat, DeviceAddress.deviceMacAddress(this)) + "\n" + message);
        // In any non-ready state the gate keeps running until a ready state cancels it.
        gate.startJob();
    }

    private static String joinErrors(List errors) {
        // Each error passes through DEFAULT_FORMAT and the results are joined with newlines; an
        // empty list gives "".
        StringBuilder text = new StringBuilder();
        for (Object error : errors) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append((String) FormatterFunction.DEFAULT_FORMAT.invoke(String.valueOf(error)));
        }
        return text.toString();
    }

    /** News from the licence gate: an activated unit reloads its provisioning; a refusal is shown on the panel. */
    public final void padaKejadianAktivasi(LicenseCheckResult kejadian) {
        // Gate events can arrive when onCreate has not set these fields yet; they are then
        // ignored.
        if (provisioning == null || binding == null) {
            return;
        }
        if (kejadian instanceof ActiveUser) {
            // The stored result is reloaded into cachedResult first; the panel, the logo and the
            // current page are then redrawn, in that order.
            provisioning.cachedResult = provisioning.loadStored();
            updateProvisionStatus();
            loadLogo();
            switchPage(currentPage);
            return;
        }
        String message;
        // A refusal shows its reason, an invalid config its errors, and any other result the
        // save-failed text.
        if (kejadian instanceof LicenseDenied) {
            message = ((LicenseDenied) kejadian).reason;
        } else if (kejadian instanceof InvalidConfig) {
            message = joinErrors(((InvalidConfig) kejadian).errors);
        } else {
            message = getString(R.string.aktivasi_gagal_simpan);
        }
        binding.provisionText.setText(message);
    }

    /** The provisioned logo (the light one in the light theme, when given) and app label. */
    public final void loadLogo() {
        AppUtils status = provisioning.current();
        BrandingConfig branding = status instanceof ReadyState ? ((ReadyState) status).config.branding : null;
        // The light-theme flag is read from the "tampilan" preferences file and is false when
        // unset.
        boolean light = getApplicationContext().getSharedPreferences("tampilan", 0).getBoolean("terang", false);
        String data = null;
        if (branding != null) {
            // The light logo is used only in the light theme and only when it is non-blank;
            // otherwise the regular logo is used, which may itself be null.
            data = light && branding.logoLightPngBase64 != null && !branding.logoLightPngBase64.trim().isEmpty()
                    ? branding.logoLightPngBase64 : branding.logoPngBase64;
            // A blank or missing label leaves the title as it already was.
            if (branding.appLabel != null && !branding.appLabel.trim().isEmpty()) {
                binding.title.setText(branding.appLabel);
            }
        }
        Bitmap bitmap = null;
        if (data != null && !data.trim().isEmpty()) {
            try {
                // Bad Base64 throws IllegalArgumentException, which is logged and leaves bitmap
                // null. Bytes that are not an image make decodeByteArray return null. Either way
                // the logo is cleared and hidden.
                byte[] bytes = Base64.decode(data.trim(), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                FileLogger.warn("UI", "Logo provisioning tidak terbaca: " + e.getMessage());
            }
        }
        binding.logo.setImageBitmap(bitmap);
        binding.logo.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
    }

    // ---- permissions, technician menu ----

    private List<String> missingPermissions() {
        // Microphone access is always required; the notification permission is only requested on
        // API 33 and later.
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            missing.add("android.permission.RECORD_AUDIO");
        }
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            missing.add("android.permission.POST_NOTIFICATIONS");
        }
        return missing;
    }

    /** Asks for the runtime permissions still missing (request 1001). */
    public final void requestPermissions() {
        List<String> missing = missingPermissions();
        // With nothing missing, a toast confirms it; otherwise the missing names go to the request
        // task as an array.
        if (missing.isEmpty()) {
            showMessage(getString(R.string.kiosk_izin_lengkap), false);
            return;
        }
        new KioskTaskLambda(this, missing.toArray(new String[0]), 0).a();
    }

    /** Shows the permission dialog while a runtime permission is missing, and closes it once all are granted. */
    public final void syncAccessDialog() {
        List<String> missing = missingPermissions();
        // With everything granted, a dialog that is still open is dismissed and the field cleared.
        if (missing.isEmpty()) {
            if (accessDialog != null) {
                accessDialog.dismiss();
                accessDialog = null;
            }
            return;
        }
        // A dialog already showing is kept, so repeated resumes do not stack dialogs; a dialog
        // that exists but is no longer showing is replaced by a new one.
        if (accessDialog != null && accessDialog.isShowing()) {
            return;
        }
        accessDialog = DialogUtils.showInfoDialog(this, getString(R.string.kiosk_akses_label), getString(R.string.kiosk_akses_judul),
                getString(R.string.kiosk_akses_isi), getString(R.string.kiosk_akses_izinkan), null, getString(R.string.kiosk_nanti),
                SoundLevelTask.PERMISSION_WAIT, new KioskTaskLambda(this, missing.toArray(new String[0]), 0), 0);
    }

    /** Explains the battery optimisation and offers the system's exemption screen. */
    public final void warnBatteryOptimization() {
        PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager or an existing exemption only shows a toast; the dialog appears
        // only when the app is still optimised.
        if (power == null || power.isIgnoringBatteryOptimizations(getPackageName())) {
            showMessage(getString(R.string.kiosk_hemat_daya_sudah), false);
            return;
        }
        DialogUtils.showInfoDialog(this, getString(R.string.kiosk_akses_label), getString(R.string.kiosk_hemat_daya_judul),
                getString(R.string.kiosk_hemat_daya_isi), getString(R.string.kiosk_hemat_daya_buka), null, getString(R.string.kiosk_nanti),
                null, new KioskDialogLambda(this, 0), 0);
    }

    /** The technician menu (behind the PIN): reconnect, kiosk maintenance, disconnect, extra PTT key. */
    public final void showTechMenu() {
        FileLogger.info("UI", "Menu teknisi dibuka.");
        // The list index of each item is the which value the click handler switches on below.
        String[] items = {getString(R.string.kiosk_teknisi_sambung_ulang), getString(R.string.kiosk_teknisi_perawatan),
                getString(R.string.kiosk_teknisi_putuskan), getString(R.string.kiosk_teknisi_tangkap_tombol),
                getString(R.string.kiosk_teknisi_hapus_tombol)};
        dialogs.AlertDialogBuilder builder = new dialogs.AlertDialogBuilder(this);
        builder.setTitle(R.string.kiosk_teknisi_judul);
        builder.params.items = items;
        builder.params.itemClickListener = (dialog, which) -> {
            // Items 0 and 1 go through dialog click listeners, items 2 and 3 through dialog
            // lambdas, and the last item and any other index fall to the default.
            switch (which) {
                case 0:
                    new KioskDialogClickListener(this, 6).onClick(dialog, which);
                    break;
                case 1:
                    new KioskDialogClickListener(this, 3).onClick(dialog, which);
                    break;
                case 2:
                    new KioskDialogLambda(this, 6).a();
                    break;
                case 3:
                    new KioskDialogLambda(this, 11).a();
                    break;
                default:
                    new KioskDialogLambda(this, 12).a();
                    break;
            }
        };
        // Cancel has no listener, so it only closes the menu.
        builder.setNegativeButton(R.string.kiosk_route_cancel, null);
        builder.show();
    }
}
