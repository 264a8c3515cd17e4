/*
 * Runs a push-to-talk radio screen driven entirely by hardware keys. It has a main view with a
 * channel header and three tabs, and a list panel that shows the channel list, the member list of
 * the current group, or that group's recordings. onCreate builds the view binding and the
 * ProvisioningManager, then launches ServiceWaitLauncher, TeloxRadioLifecycleCollector and
 * StatusPollLauncher in the lifecycle scope. onKeyDown turns keys into changes of tabNavigator and
 * pagingState and then calls refreshList, which picks the header or one list renderer by
 * tabNavigator.mode and reads the ConnectionService instance. A licence panel stays up until
 * ProvisioningManager reports a ReadyState, and the key paths that switch channels first check
 * isGroupChangeAllowed.
 */
package pro.peldefen.kalselptt.ui;

import kotlin.NoWhenBranchMatchedException;
import app.link.DispatchRunnable;

import androidx.core.content.ContextCompat;

import app.update.DisconnectedState;
import app.update.KeyNavigator;

import app.provisioning.ChannelConfig;
import app.provisioning.DeviceAddress;
import app.provisioning.EncryptedSessionStore;
import app.provisioning.InvalidState;
import app.provisioning.LicenseCheckResult;
import app.provisioning.ActiveUser;
import app.provisioning.LicenseDenied;
import app.provisioning.InvalidConfig;
import app.provisioning.LicenseGate;
import app.provisioning.ProvisioningConfig;
import app.provisioning.ProvisioningManager;
import app.provisioning.ReadyState;

import app.license.AppUtils;

import app.ptt.PttController;

import app.kiosk.EntryPosition;
import app.kiosk.GroupMember;
import app.kiosk.PagingState;
import app.kiosk.RowStyle;
import app.kiosk.ScreenTab;
import app.kiosk.ServiceWaitLauncherKt;
import app.kiosk.SoundLevelTask;
import app.kiosk.StatusPollLauncherKt;
import app.kiosk.TabNavigator;
import app.kiosk.TeloxLazyFactory;
import app.kiosk.TeloxRadioLifecycleCollectorKt;
import app.kiosk.WindowInsetsPadding;

import androidx.core.view.ViewCompat;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.history.Recording;

import app.connection.internal.ChannelMember;
import app.connection.internal.ConnectionServiceHolder;
import app.connection.internal.ServerDirectory;

import app.kiosk2.KioskPolicy;

import app.logging.FileLogger;

import app.voice.state.Connected;
import app.voice.state.ConnectionState;
import app.voice.state.Held;
import app.voice.state.Opponent;
import app.voice.state.Receiving;
import app.voice.state.TransmitState;

import b1.j_2;

import androidx.appcompat.app.AppCompatActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.StateFlow;

import pro.peldefen.kalselptt.R;
import pro.peldefen.kalselptt.connection.ConnectionService;

import app.databinding.ActivityBinding;

import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

// Layar radio untuk perangkat Telox: grup, pengguna, dan histori dinavigasi lewat tombol fisik.
public final class TeloxRadioActivity extends AppCompatActivity {
    public static final int STATE_INITIAL;

    /**
     * Assigned in onCreate only after every required view has been found. Each reader checks it
     * for null and throws, so any method that touches views must run only after onCreate has set
     * it.
     */
    public ActivityBinding binding;

    /**
     * When non-null, updateChannelHeader shows this name in place of the online count, and
     * showMemberList labels and colours the member row with the same name.
     */
    public Opponent opponent;

    /**
     * Created in onCreate from the application context before anything reads it. Its current()
     * result, a ReadyState or another AppUtils value, decides the licence panel, the kiosk lock,
     * the username shown and whether groups may be switched.
     */
    public ProvisioningManager provisioning;

    /**
     * Job of the StatusPollLauncher coroutine, kept so onDestroy can cancel it explicitly rather
     * than waiting for the lifecycle scope to end.
     */
    public Job pollJob;

    /**
     * Lazily built LicenseGate (factory variant 1). updateProvisioningUi starts its job while the
     * licence panel is shown and cancels it once provisioning is ready; onDestroy cancels it too,
     * and ENTER on the panel restarts it.
     */
    public final Lazy licenseLazy;

    /**
     * Lazily built KeyNavigator (factory variant 0). onCreate starts it, and onKeyDown uses it
     * while the overlay panel in the binding is visible.
     */
    public final Lazy keyNavigatorLazy;

    /**
     * Starts as ServerDirectory.EMPTY, so the header count and member list can be drawn before any
     * server data exists. Its users and currentChannelId give the online count in
     * updateChannelHeader.
     */
    public ServerDirectory directory;

    /**
     * Preview state for the channel-step keys. selectedId is the previewed index into
     * channelMembers, or null when the header shows the real channel; pageCount bounds the
     * wrap-around in stepSelection.
     */
    public final PagingState pagingState;

    /**
     * mode is the open list, with UTAMA meaning no list (the main view). currentTab is the tab
     * marked in the main view, and pageIndex is the highlighted row of whichever list is open.
     */
    public final TabNavigator tabNavigator;

    /**
     * Declared as Object, but every use casts it to a List of ChannelMember. The constructor sets
     * an empty list, so size checks and iteration work before any channel data is stored.
     */
    public Object channelMembers;

    /**
     * Recordings of the current group. It is replaced when ENTER opens the history tab from the
     * main view, and while history is open tabNavigator.pageIndex indexes into it.
     */
    public List historyList;
    /**
     * Last whole second written by updateElapsedTimer. It starts at -1 so the first call draws the
     * text even at zero seconds.
     */
    public int lastElapsedSeconds;
    /**
     * Base of the elapsed timer in SystemClock.elapsedRealtime milliseconds. The value 0 means not
     * started, and updateElapsedTimer sets it on its first call.
     */
    public long startTimeMs;

    /** Id of the recording being played (the service's sedangDiputar), or null; not a user name. */
    public String currentUsername;

    /**
     * Group names, handed with directory to AppUtils.buildMemberList each time currentMembers
     * builds the member list.
     */
    public List groups;

    /**
     * Member lists keyed by group name. currentMembers looks up the current group here and falls
     * back to an empty list when the name or the entry is missing.
     */
    public Map membersByGroup;
    public boolean active;

    static {
        STATE_INITIAL = 0;
    }

    /**
     * Only stores the two lazy factories: the KeyNavigator and LicenseGate are created on the
     * first getValue. All list fields start empty and lastElapsedSeconds starts at -1, so early
     * redraws show empty rows instead of failing.
     */
    public TeloxRadioActivity() {
        TeloxLazyFactory licenseFactory = new TeloxLazyFactory(this, 1);
        this.licenseLazy = LazyKt.lazy(licenseFactory);
        TeloxLazyFactory keyFactory = new TeloxLazyFactory(this, 0);
        this.keyNavigatorLazy = LazyKt.lazy(keyFactory);

        this.directory = ServerDirectory.EMPTY;
        this.pagingState = new PagingState();
        this.tabNavigator = new TabNavigator();
        List emptyList = CollectionsKt.emptyList();
        this.channelMembers = emptyList;
        this.groups = emptyList;
        this.membersByGroup = MapsKt.emptyMap();
        this.historyList = emptyList;
        this.lastElapsedSeconds = -1;
    }

    /**
     * Draws the previewed channel into the header: a format string with the 1-based position and
     * the channel count, the channel name, both in the highlight colour, and the visible selection
     * marker. Nothing changes when selectedId is null or points past the end of channelMembers, so
     * an out-of-range preview leaves the previous header. Example: selectedId 2 with five channels
     * passes 3 and 5 to the format string.
     */
    public final void showSelectedMember() {
        Integer selectedId = this.pagingState.selectedId;
        if (selectedId != null) {
            int index = selectedId;
            ChannelMember member = (ChannelMember) CollectionsKt.getOrNull((List) this.channelMembers, index);
            if (member != null) {
                ActivityBinding binding = this.binding;
                if (binding == null) {
                    j_2.g("binding");
                    throw null;
                }
                String string = getString(2131755456, Integer.valueOf(index + 1), Integer.valueOf(((List) this.channelMembers).size()));
                binding.channelInfo.setText(string);
                ActivityBinding binding2 = this.binding;
                if (binding2 == null) {
                    j_2.g("binding");
                    throw null;
                }
                int c2 = ContextCompat.getColor(this, R.color.warna_sorot);
                binding2.channelInfo.setTextColor(c2);
                ActivityBinding binding3 = this.binding;
                if (binding3 == null) {
                    j_2.g("binding");
                    throw null;
                }
                binding3.channelName.setText(member.name);
                ActivityBinding binding4 = this.binding;
                if (binding4 == null) {
                    j_2.g("binding");
                    throw null;
                }
                int c3 = ContextCompat.getColor(this, R.color.warna_sorot);
                binding4.channelName.setTextColor(c3);
                ActivityBinding binding5 = this.binding;
                if (binding5 == null) {
                    j_2.g("binding");
                    throw null;
                }
                binding5.selectionMarker.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    /**
     * Restyles the three tab labels so only the one equal to tabNavigator.currentTab is marked
     * selected. It reads currentTab, not mode, so the marking shows the main-view tab even while a
     * list is open.
     */
    public final void updateTabs() {
        ActivityBinding binding = this.binding;
        if (binding == null) {
            j_2.g("binding");
            throw null;
        }
        TextView tabGroup = binding.tabGrup;
        j_2.d(tabGroup, "tabGrup");
        String string = getString(2131755463);
        j_2.d(string, "getString(...)");
        TabNavigator nav = this.tabNavigator;
        ScreenTab currentTab = nav.currentTab;
        ScreenTab groupTab = ScreenTab.GRUP;
        boolean selected = false;
        styleTab(tabGroup, string, currentTab == groupTab);
        ActivityBinding binding2 = this.binding;
        if (binding2 == null) {
            j_2.g("binding");
            throw null;
        }
        TextView tabUser = binding2.tabPengguna;
        j_2.d(tabUser, "tabPengguna");
        String string1 = getString(2131755465);
        j_2.d(string1, "getString(...)");
        styleTab(tabUser, string1, nav.currentTab == ScreenTab.PENGGUNA);
        ActivityBinding binding3 = this.binding;
        if (binding3 == null) {
            j_2.g("binding");
            throw null;
        }
        TextView tabHistory = binding3.tabHistori;
        j_2.d(tabHistory, "tabHistori");
        String string2 = getString(2131755464);
        j_2.d(string2, "getString(...)");
        styleTab(tabHistory, string2, nav.currentTab == ScreenTab.HISTORI ? true : selected);
    }

    /**
     * Moves the header preview one channel up or down without joining anything. A locked
     * provisioning shows the lock message instead, and an empty channel list returns with no
     * redraw. When pageCount is 0 the selection is left alone but the header is still redrawn
     * through showSelectedMember.
     */
    public final void stepSelection(int step) {
        if (!isGroupChangeAllowed()) {
            showJoinLocked();
            return;
        }
        if (((List) this.channelMembers).isEmpty()) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        PagingState paging = this.pagingState;
        if (paging.pageCount > 0) {
            // The step starts from the current preview, or from pagingState.pageIndex when no
            // preview exists yet.
            Integer selectedId = paging.selectedId;
            int intValue;
            if (selectedId != null) {
                intValue = selectedId;
            } else {
                intValue = paging.pageIndex;
            }
            Integer integer;
            // -1 means no position yet, so step +1 goes to the first page (0) and step -1 goes to
            // the last (pageCount - 1).
            if (intValue == -1) {
                integer = step > 0 ? 0 : paging.pageCount - 1;
            } else {
                int pageCount = paging.pageCount;
                // The double modulo wraps in both directions, because Java's % keeps the sign of a
                // negative left side. With pageCount 4: index 0 and step -1 gives ((-1 % 4) + 4) %
                // 4 = 3, and index 3 and step +1 gives (4 % 4 + 4) % 4 = 0.
                integer = ((intValue + step) % pageCount + pageCount) % pageCount;
            }
            paging.selectedId = integer;
            // The elapsedRealtime of this step is stored in totalBytes together with the new
            // selectedId.
            paging.totalBytes = elapsedRealtime;
        }
        showSelectedMember();
    }

    /**
     * Returns the one KeyNavigator that keyNavigatorLazy creates on first use; later calls get the
     * same instance.
     */
    public final KeyNavigator keyNavigator() {
        return (KeyNavigator) this.keyNavigatorLazy.getValue();
    }

    /**
     * Posts a DispatchRunnable holding the list container, the value 6 and this activity to the
     * container's message queue. It therefore runs later on the UI thread, after the renderer that
     * called this has finished adding its rows.
     */
    public final void scrollListToEnd() {
        ActivityBinding binding = this.binding;
        if (binding == null) {
            j_2.g("binding");
            throw null;
        }
        ViewGroup viewGroup = binding.listContainer;
        viewGroup.post(new DispatchRunnable(viewGroup, 6, this));
    }

    /**
     * A selected tab gets its label passed through a format string resource, the selected text
     * colour and the highlight background. An unselected tab gets the bare label, the other text
     * colour and background colour 0, which is fully transparent, so a tab that loses selection
     * also loses its highlight.
     */
    public final void styleTab(TextView view, String label, boolean selected) {
        view.setText(selected ? getString(2131755466, label) : label);
        int colorRes = selected ? 2131034224 : 2131034147;
        int c2 = ContextCompat.getColor(this, colorRes);
        view.setTextColor(c2);
        int c3 = selected ? ContextCompat.getColor(this, R.color.warna_sorot) : 0;
        view.setBackgroundColor(c3);
    }

    /**
     * Row count of the open list, used to bound UP/DOWN moves. It is 0 in the main view,
     * channelMembers for ordinal 1, a freshly built currentMembers list for ordinal 2 and
     * historyList for ordinal 3. refreshList picks its renderer by the same ordinals, and any
     * other ordinal throws NoWhenBranchMatchedException.
     */
    public final int currentListSize() {
        int ordinal = this.tabNavigator.mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    return this.historyList.size();
                }
                return currentMembers().size();
            }
            return ((List) this.channelMembers).size();
        }
        return 0;
    }

    /**
     * Shows the time since startTimeMs as minutes and seconds, and skips the text update when the
     * whole second has not changed, so frequent calls do no needless view work.
     */
    public final void updateElapsedTimer() {
        if (this.startTimeMs == 0) {
            this.startTimeMs = SystemClock.elapsedRealtime();
        }
        // Integer division drops the fraction, so 1999 ms counts as 1 second. Example: 125000 ms
        // gives 125, passed to the format string as 2 minutes and 5 seconds. Minutes are not
        // capped at 60.
        int seconds = (int) ((SystemClock.elapsedRealtime() - this.startTimeMs) / 1000);
        if (seconds == this.lastElapsedSeconds) {
            return;
        }
        this.lastElapsedSeconds = seconds;
        ActivityBinding binding = this.binding;
        if (binding == null) {
            j_2.g("binding");
            throw null;
        }
        String string = getString(2131755497, Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60));
        binding.elapsedText.setText(string);
    }

    /**
     * Returns a channel name, whatever the method name says. It uses the channelName of a
     * Connected state from the service, otherwise the first ChannelMember flagged mine, otherwise
     * a fallback string resource. No service, or any state other than Connected, falls through to
     * the list lookup.
     */
    public final String currentUserLabel() {
        ConnectionService service = ConnectionServiceHolder.instance();
        StateFlow connectionState;
        if (service != null && (connectionState = service.getConnectionState()) != null) {
            ConnectionState value = (ConnectionState) connectionState.getValue();
            if (!(value instanceof Connected)) {
                value = null;
            }
            Connected connected = (Connected) value;
            if (connected != null) {
                return connected.channelName;
            }
        }

        Object selected = null;
        Iterator iterator = ((Iterable) this.channelMembers).iterator();
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            if (((ChannelMember) candidate).mine) {
                selected = candidate;
                break;
            }
        }
        ChannelMember currentChannel = (ChannelMember) selected;
        if (currentChannel != null) {
            return currentChannel.name;
        }
        String string = getString(2131755067);
        j_2.d(string, "getString(...)");
        return string;
    }

    /**
     * Asks the service to join the channel by id and redraws the header whatever the outcome. With
     * no service the join counts as failed and only a warning is logged. This method does not
     * check isGroupChangeAllowed; its callers in onKeyDown do so before calling it.
     */
    public final void requestJoin(ChannelMember member) {
        String name = member.name;
        int id = member.id;
        FileLogger.info("UI", "Petugas meminta pindah ke " + name + " (id=" + id + ").");
        ConnectionService service = ConnectionServiceHolder.instance();
        boolean joinOk = service != null ? service.joinChannel(id) : false;
        if (!joinOk) {
            FileLogger.warn("UI", "Permintaan pindah channel tidak terkirim.");
        }
        updateChannelHeader();
    }

    /**
     * Writes the lock message to channelInfo in the error colour. It stays until the header is
     * redrawn, which is why the key handlers call refreshList before this and not after.
     */
    public final void showJoinLocked() {
        FileLogger.info("UI", "Perpindahan grup ditolak: dikunci provisioning.");
        ActivityBinding binding = this.binding;
        if (binding == null) {
            j_2.g("binding");
            throw null;
        }
        binding.channelInfo.setText(getString(2131755467));
        ActivityBinding binding2 = this.binding;
        if (binding2 == null) {
            j_2.g("binding");
            throw null;
        }
        int c1 = ContextCompat.getColor(this, R.color.warna_galat);
        binding2.channelInfo.setTextColor(c1);
    }

    /**
     * Applies the install lock only for a ReadyState, using the provisioned
     * behavior.blockAppInstall flag; any other state returns without touching KioskPolicy.
     * onResume and a successful activation both call it, so a newly stored config takes effect at
     * once.
     */
    public final void applyKioskLock() {
        ProvisioningManager provisioning = this.provisioning;
        if (provisioning == null) {
            j_2.g("provisioning");
            throw null;
        }
        AppUtils status = provisioning.current();
        ReadyState readyState = status instanceof ReadyState ? (ReadyState) status : null;
        if (readyState == null) {
            return;
        }
        List restrictions = KioskPolicy.installRestrictions;
        ProvisioningConfig config = readyState.config;
        KioskPolicy.applyInstallLock(this, config.behavior.blockAppInstall);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        j_2.e(newBase, "newBase");
        // Pins fontScale to 1.0 on a copy of the base configuration, so the system font-size
        // setting cannot enlarge this fixed layout. The base context's own configuration object is
        // not changed.
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.fontScale = 1.0F;
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        j_2.e(event, "event");
        ConnectionService service = ConnectionServiceHolder.instance();
        PttController controller = null;
        if (service != null) {
            controller = service.pttControllerOrNull();
        }
        // Every key event goes to the service's PttController first. An event it consumes never
        // reaches onKeyDown or any view. With no service or no controller, events take the normal
        // path.
        if (controller != null ? controller.handleKeyEvent(event) : false) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Order matters here. The binding must exist before any view call, provisioning must exist
     * before updateProvisioningUi runs, and the tabs and licence panel are drawn before the
     * coroutines and the key navigator start.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(2131492894, null, false);
        // i holds the id currently being looked up, so when a required view is missing the
        // exception at the end of the method names that view's resource. Some ids are only checked
        // for presence and are not stored in the binding.
        int i = 2131296329;
        if ((TextView) V.j_2.m(inflate, 2131296329) != null) {
            i = 2131296332;
            TextView deviceAddress = (TextView) V.j_2.m(inflate, 2131296332);
            if (deviceAddress != null) {
                i = 2131296334;
                if ((TextView) V.j_2.m(inflate, 2131296334) != null) {
                    i = 2131296336;
                    TextView licenseMessage = (TextView) V.j_2.m(inflate, 2131296336);
                    if (licenseMessage != null) {
                        i = 2131296358;
                        View selectionMarker = V.j_2.m(inflate, 2131296358);
                        if (selectionMarker != null) {
                            i = 2131296360;
                            LinearLayout headerRow = (LinearLayout) V.j_2.m(inflate, 2131296360);
                            if (headerRow != null) {
                                i = 2131296409;
                                TextView listTitle = (TextView) V.j_2.m(inflate, 2131296409);
                                if (listTitle != null) {
                                    i = 2131296410;
                                    TextView listCounter = (TextView) V.j_2.m(inflate, 2131296410);
                                    if (listCounter != null) {
                                        i = 2131296411;
                                        TextView listSubtitle = (TextView) V.j_2.m(inflate, 2131296411);
                                        if (listSubtitle != null) {
                                            i = 2131296412;
                                            LinearLayout listContainer = (LinearLayout) V.j_2.m(inflate, 2131296412);
                                            if (listContainer != null) {
                                                i = 2131296413;
                                                TextView listHint = (TextView) V.j_2.m(inflate, 2131296413);
                                                if (listHint != null) {
                                                    i = 2131296476;
                                                    GelombangSuaraView voiceWave = (GelombangSuaraView) V.j_2.m(inflate, 2131296476);
                                                    if (voiceWave != null) {
                                                        i = 2131296491;
                                                        ScrollView listScroll = (ScrollView) V.j_2.m(inflate, 2131296491);
                                                        if (listScroll != null) {
                                                            i = 2131296660;
                                                            LinearLayout licenseOverlay = (LinearLayout) V.j_2.m(inflate, 2131296660);
                                                            if (licenseOverlay != null) {
                                                                i = 2131296661;
                                                                LinearLayout listPanel = (LinearLayout) V.j_2.m(inflate, 2131296661);
                                                                if (listPanel != null) {
                                                                    i = 2131296663;
                                                                    LinearLayout updateOverlay = (LinearLayout) V.j_2.m(inflate, 2131296663);
                                                                    if (updateOverlay != null) {
                                                                        i = 2131296664;
                                                                        if ((LinearLayout) V.j_2.m(inflate, 2131296664) != null) {
                                                                            i = 2131296674;
                                                                            TextView tabTitle = (TextView) V.j_2.m(inflate, 2131296674);
                                                                            if (tabTitle != null) {
                                                                                i = 2131296675;
                                                                                if ((TextView) V.j_2.m(inflate, 2131296675) != null) {
                                                                                    i = 2131296676;
                                                                                    if ((TextView) V.j_2.m(inflate, 2131296676) != null) {
                                                                                        i = 2131296766;
                                                                                        TextView tabGrup = (TextView) V.j_2.m(inflate, 2131296766);
                                                                                        if (tabGrup != null) {
                                                                                            i = 2131296767;
                                                                                            TextView tabHistori = (TextView) V.j_2.m(inflate, 2131296767);
                                                                                            if (tabHistori != null) {
                                                                                                i = 2131296769;
                                                                                                TextView tabPengguna = (TextView) V.j_2.m(inflate, 2131296769);
                                                                                                if (tabPengguna != null) {
                                                                                                    i = 2131296783;
                                                                                                    TextView channelInfo = (TextView) V.j_2.m(inflate, 2131296783);
                                                                                                    if (channelInfo != null) {
                                                                                                        i = 2131296784;
                                                                                                        TextView channelName = (TextView) V.j_2.m(inflate, 2131296784);
                                                                                                        if (channelName != null) {
                                                                                                            i = 2131296786;
                                                                                                            TextView elapsedTime = (TextView) V.j_2.m(inflate, 2131296786);
                                                                                                            if (elapsedTime != null) {
                                                                                                                i = 2131296787;
                                                                                                                TextView statusLabel = (TextView) V.j_2.m(inflate, 2131296787);
                                                                                                                if (statusLabel != null) {
                                                                                                                    i = 2131296788;
                                                                                                                    TextView detailLabel = (TextView) V.j_2.m(inflate, 2131296788);
                                                                                                                    if (detailLabel != null) {
                                                                                                                        i = 2131296790;
                                                                                                                        TextView noteLabel = (TextView) V.j_2.m(inflate, 2131296790);
                                                                                                                        if (noteLabel != null) {
                                                                                                                            i = 2131296791;
                                                                                                                            TextView username = (TextView) V.j_2.m(inflate, 2131296791);
                                                                                                                            if (username != null) {
                                                                                                                                i = 2131296810;
                                                                                                                                View divider = V.j_2.m(inflate, 2131296810);
                                                                                                                                if (divider != null) {
                                                                                                                                    // Reached only when every looked-up view exists. The
                                                                                                                                    // root is the inflated FrameLayout.
                                                                                                                                    this.binding = new ActivityBinding((FrameLayout) inflate, deviceAddress, licenseMessage, selectionMarker, headerRow, listTitle, listCounter, listSubtitle, listContainer, listHint, voiceWave, listScroll, licenseOverlay, listPanel, updateOverlay, tabTitle, tabGrup, tabHistori, tabPengguna, channelInfo, channelName, elapsedTime, statusLabel, detailLabel, noteLabel, username, divider);
                                                                                                                                    setContentView(inflate);
                                                                                                                                    ActivityBinding binding = this.binding;
                                                                                                                                    if (binding == null) {
                                                                                                                                        j_2.g("binding");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                    View root = binding.rootView;
                                                                                                                                    j_2.d(root, "getRoot(...)");
                                                                                                                                    // The layout's own padding is captured before any
                                                                                                                                    // insets arrive and handed to WindowInsetsPadding.
                                                                                                                                    // requestApplyInsets asks for an inset dispatch now,
                                                                                                                                    // so the listener runs without waiting for a later
                                                                                                                                    // inset change.
                                                                                                                                    int paddingLeft = root.getPaddingLeft();
                                                                                                                                    int paddingTop = root.getPaddingTop();
                                                                                                                                    int paddingRight = root.getPaddingRight();
                                                                                                                                    int paddingBottom = root.getPaddingBottom();
                                                                                                                                    WindowInsetsPadding insetsPadding = new WindowInsetsPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                                                                                                                                    ViewCompat.setOnApplyWindowInsetsListener(root, insetsPadding);
                                                                                                                                    ViewCompat.requestApplyInsets(root);
                                                                                                                                    ActivityBinding binding2 = this.binding;
                                                                                                                                    if (binding2 == null) {
                                                                                                                                        j_2.g("binding");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                    ScrollView scrollView = binding2.listScroll;
                                                                                                                                    // The scroll view and its children are kept out of
                                                                                                                                    // focus, so D-pad keys are not taken for scrolling
                                                                                                                                    // or focus moves and reach onKeyDown, which moves
                                                                                                                                    // the highlight itself.
                                                                                                                                    scrollView.setFocusable(false);
                                                                                                                                    scrollView.setFocusableInTouchMode(false);
                                                                                                                                    scrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                                                                                                                                    Context applicationContext = getApplicationContext();
                                                                                                                                    j_2.d(applicationContext, "getApplicationContext(...)");
                                                                                                                                    // Built from the application context, so the manager
                                                                                                                                    // does not hold a reference to this activity.
                                                                                                                                    this.provisioning = new ProvisioningManager(applicationContext);
                                                                                                                                    // Keeps the display on while this window is shown.
                                                                                                                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                                                                                                                    ActivityBinding binding3 = this.binding;
                                                                                                                                    if (binding3 == null) {
                                                                                                                                        j_2.g("binding");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                    SoundLevelTask sound = SoundLevelTask.SOUND_LEVEL_DEFAULT;
                                                                                                                                    // Gives the waveform view its level source;
                                                                                                                                    // onDestroy sets it back to null.
                                                                                                                                    binding3.waveform.setSumberTingkat(sound);
                                                                                                                                    ActivityBinding binding4 = this.binding;
                                                                                                                                    if (binding4 == null) {
                                                                                                                                        j_2.g("binding");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                    ProvisioningManager m_manager = this.provisioning;
                                                                                                                                    if (m_manager == null) {
                                                                                                                                        j_2.g("provisioning");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                    // Shows the provisioned username when provisioning
                                                                                                                                    // is already ready. Any other state shows an empty
                                                                                                                                    // string until padaKejadianAktivasi supplies a name.
                                                                                                                                    AppUtils current = m_manager.current();
                                                                                                                                    ReadyState readyState = current instanceof ReadyState ? (ReadyState) current : null;
                                                                                                                                    String str = readyState != null ? readyState.resolvedUsername : null;
                                                                                                                                    binding4.username.setText(str == null ? "" : str);
                                                                                                                                    updateTabs();
                                                                                                                                    updateProvisioningUi();
                                                                                                                                    // The three coroutines run in the lifecycle scope
                                                                                                                                    // and end with it when the activity is destroyed.
                                                                                                                                    // Only the poll job is also stored, for the explicit
                                                                                                                                    // cancel in onDestroy.
                                                                                                                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> ServiceWaitLauncherKt.ServiceWaitLauncher(this, cont));
                                                                                                                                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> TeloxRadioLifecycleCollectorKt.TeloxRadioLifecycleCollector(this, cont));
                                                                                                                                    keyNavigator().start();
                                                                                                                                    this.pollJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> StatusPollLauncherKt.StatusPollLauncher(this, cont));
                                                                                                                                    // Minta "izinkan latar belakang".
                                                                                                                                    if (Build.VERSION.SDK_INT >= 23) {
                                                                                                                                        // The battery-optimisation exemption check exists
                                                                                                                                        // from API 23. While the package is still optimised,
                                                                                                                                        // each onCreate logs a warning and opens the system
                                                                                                                                        // request screen for this package URI.
                                                                                                                                        Object systemService = getSystemService("power");
                                                                                                                                        if (systemService instanceof PowerManager) {
                                                                                                                                            PowerManager powerManager = (PowerManager) systemService;
                                                                                                                                            if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                                                                                                                                                FileLogger.warn("UI", "Aplikasi masih terkena penghemat daya — koneksi bisa putus saat layar mati lama.");
                                                                                                                                                Uri packageName = Uri.parse("package:" + getPackageName());
                                                                                                                                                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", packageName);
                                                                                                                                                Object launchResult;
                                                                                                                                                // startActivity is wrapped so that a device with no
                                                                                                                                                // screen for this intent only logs a warning instead
                                                                                                                                                // of ending onCreate with an exception. The failure
                                                                                                                                                // branch keeps the thrown exception for the log
                                                                                                                                                // message.
                                                                                                                                                try {
                                                                                                                                                    startActivity(intent);
                                                                                                                                                    launchResult = Unit.INSTANCE;
                                                                                                                                                } catch (Throwable error) {
                                                                                                                                                    launchResult = ResultKt.createFailure(error);
                                                                                                                                                }
                                                                                                                                                Throwable failure = launchResult instanceof Result.Failure ? ((Result.Failure) launchResult).exception : null;
                                                                                                                                                if (failure != null) {
                                                                                                                                                    FileLogger.warn("UI", "Perangkat tidak menyediakan layar pengecualian hemat daya: " + failure.getMessage());
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    FileLogger.info("UI", "Layar Telox dipakai (" + Build.MANUFACTURER + " " + Build.MODEL + ").");
                                                                                                                                    return;
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup found no view; i still holds the id of the first missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        // Stops the status poll and the licence check, then detaches the waveform's level source
        // before the base class tears the activity down.
        Job poll = this.pollJob;
        if (poll != null) {
            poll.cancel(null);
        }
        ((LicenseGate) this.licenseLazy.getValue()).cancelJob();
        ActivityBinding binding = this.binding;
        if (binding == null) {
            j_2.g("binding");
            throw null;
        }
        binding.waveform.setSumberTingkat(null);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        j_2.e(event, "event");

        // Selama panel lisensi tampil, ENTER mengulang pemeriksaan lisensi; tombol lain selain BACK ditelan.
        ActivityBinding binding = this.binding;
        if (binding == null) {
            j_2.g("binding");
            throw null;
        }
        // Visibility 0 is View.VISIBLE. While the licence panel shows, every key except BACK is
        // consumed here. BACK skips this block and is handled below as usual, so the user can
        // still leave the screen.
        if (binding.licenseOverlay.getVisibility() == 0 && keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                LicenseGate licenseGate = (LicenseGate) this.licenseLazy.getValue();
                // The running check is cancelled before a new one starts, so ENTER restarts the
                // licence check.
                licenseGate.cancelJob();
                licenseGate.startJob();
                ActivityBinding binding2 = this.binding;
                if (binding2 == null) {
                    j_2.g("binding");
                    throw null;
                }
                String str = "";
                binding2.licenseMessage.setText(StringsKt.isBlank(str) ? R.string.aktivasi_belum : R.string.aktivasi_memeriksa);
                return true;
            }
            return true;
        }

        ActivityBinding binding3 = this.binding;
        if (binding3 == null) {
            j_2.g("binding");
            throw null;
        }
        // While the overlay panel in the binding is visible, BACK and a confirm() that returns
        // false both end in the same call with DisconnectedState.INSTANCE, and the key is
        // consumed. Other keys fall through to the normal handling below.
        if (binding3.overlay.getVisibility() == 0) {
            DisconnectedState state = DisconnectedState.INSTANCE;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                keyNavigator().state.c(state);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                boolean confirmed = keyNavigator().confirm();
                if (!confirmed) {
                    keyNavigator().state.c(state);
                }
                return true;
            }
        }

        TabNavigator nav = this.tabNavigator;
        ScreenTab currentTab = nav.mode;
        ScreenTab mainTab = ScreenTab.UTAMA;
        // open only feeds this log line; it is 1 whenever any list is open.
        int open = currentTab != mainTab ? 1 : 0;
        FileLogger.info("UI", "Tombol keyCode=" + keyCode + " (daftar " + (open != 0 ? "terbuka" : "tertutup") + ").");

        // Tombol ganti channel naik/turun.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT) {
            stepSelection(1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT) {
            stepSelection(-1);
            return true;
        }

        // Key order below: ENTER acts on the open list, BACK closes a list, UP/DOWN move the
        // highlight, LEFT/RIGHT change tabs, and digits jump to a channel. Several paths end at
        // the final return true even when nothing happened, so those keys are consumed.
        PagingState paging = this.pagingState;
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // With history open, ENTER asks the service to play the highlighted recording and then
            // redraws. A missing row or refused playback only logs a warning; the redraw still
            // happens.
            if (nav.mode == ScreenTab.HISTORI) {
                List list = this.historyList;
                Recording recording = (Recording) CollectionsKt.getOrNull(list, nav.pageIndex);
                if (recording != null) {
                    ConnectionService service = ConnectionServiceHolder.instance();
                    String recordingId = recording.id;
                    boolean played = false;
                    if (service != null) {
                        played = service.putarRekaman(recordingId);
                    }
                    if (!played) {
                        FileLogger.warn("UI", "Rekaman " + recordingId + " tidak bisa diputar.");
                    }
                }
                refreshList();
                return true;
            }

            // From here the mode is either the main view or the channel list. History returned
            // above, and the member list is handled after this block.
            if (nav.mode != ScreenTab.PENGGUNA) {
                ScreenTab previousTab = nav.currentTab;
                // Finds the index of the first channel flagged mine, or -1 if there is none. It
                // places the highlight on the user's own channel when the channel list opens.
                Iterator iterator = ((List) this.channelMembers).iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (((ChannelMember) iterator.next()).mine) {
                        break;
                    }
                    index++;
                }

                Integer targetIndex;
                int ordinal = nav.mode.ordinal();
                if (ordinal == 0) {
                    // From the main view, ENTER opens the list for currentTab. The channel list
                    // opens with the user's own channel highlighted; any other list, or a channel
                    // list with no own entry, opens at row 0. Example: channels [A, B mine, C]
                    // open with pageIndex 1. No join follows from this branch.
                    nav.pageIndex = (nav.mode = nav.currentTab) == ScreenTab.GRUP && index >= 0 ? index : 0;
                    targetIndex = null;
                } else if (ordinal == 1) {
                    int pageIndex = nav.pageIndex;
                    nav.mode = mainTab;
                    targetIndex = pageIndex;
                } else {
                    // Ordinals 2 and 3 cannot arrive here after the checks above and lead to no
                    // join; any other ordinal throws.
                    if (ordinal != 2 && ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    targetIndex = null;
                }

                if (targetIndex != null) {
                    if (!isGroupChangeAllowed()) {
                        // Drawn after the list closes, so the header keeps the lock message.
                        refreshList();
                        showJoinLocked();
                        return true;
                    } else {
                        // The preview is cleared before the join, so the next main-view redraw
                        // shows the joined channel's header instead of a stale preview.
                        paging.selectedId = null;
                        ChannelMember member = (ChannelMember) CollectionsKt.getOrNull((List) this.channelMembers, targetIndex);
                        if (member != null) {
                            requestJoin(member);
                        }
                    }
                }

                ScreenTab newMode = nav.mode;
                ScreenTab historyTab = ScreenTab.HISTORI;
                // previousTab is currentTab from before this key, so this reloads history only
                // when ENTER has just opened the history tab from the main view. The service's
                // current group name selects the recordings; with no service or no group the list
                // becomes empty.
                if (newMode == historyTab && previousTab == historyTab) {
                    String str2 = null;
                    List historyEntries = CollectionsKt.emptyList();
                    ConnectionService service = ConnectionServiceHolder.instance();
                    if (service != null) {
                        str2 = service.grupSekarang();
                    }
                    if (service != null && str2 != null) {
                        historyEntries = service.histori().forGroup(str2);
                    }
                    this.historyList = historyEntries;
                    // moveSelection receives a step of 0 and the size of the reloaded list.
                    nav.moveSelection(0, historyEntries.size());
                }
                refreshList();
                return true;
            }

            // In the member list, ENTER calls togglePribadi for the highlighted member when it is
            // not the user and its state is DI_SINI. A refusal writes a hint string to the list
            // and returns. Success, or any skipped case, falls through to the final return true
            // without a redraw.
            List members = currentMembers();
            GroupMember member = (GroupMember) CollectionsKt.getOrNull(members, nav.pageIndex);
            if (member != null && !member.isMe) {
                EntryPosition position = member.state;
                EntryPosition diSini = EntryPosition.DI_SINI;
                if (position == diSini) {
                    ConnectionService service2 = ConnectionServiceHolder.instance();
                    if (service2 != null) {
                        String name = member.name;
                        boolean ok = service2.togglePribadi(name);
                        if (!ok) {
                            ActivityBinding binding4 = this.binding;
                            if (binding4 == null) {
                                j_2.g("binding");
                                throw null;
                            }
                            binding4.listHint.setText(2131755460);
                            FileLogger.warn("UI", "Pribadi dengan " + name + " ditolak service.");
                            return true;
                        }
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK with a list open only closes it. In the main view it goes to the framework's
            // normal back handling.
            if (nav.mode != mainTab) {
                nav.mode = mainTab;
                refreshList();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // UP and DOWN move the highlight within the open list, bounded by currentListSize; in
            // the main view that bound is 0.
            nav.moveSelection(-1, currentListSize());
            refreshList();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            nav.moveSelection(1, currentListSize());
            refreshList();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Left and right act only in the main view: LEFT steps one tab back, RIGHT one forward.
            if (nav.mode == mainTab) {
                // The step is applied to the main-view tabs; the bound of 0 passed here differs
                // from the list sizes used by UP/DOWN. With a list open, LEFT and RIGHT fall
                // through to the final return true and are consumed.
                nav.moveSelection(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1, 0);
                refreshList();
                return true;
            }
        } else if (8 > keyCode || keyCode >= 17) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Tombol angka 1-9 langsung memilih grup ke-n.
            int pressed = keyCode - 7;
            int size = ((List) this.channelMembers).size();

            Integer targetIndex;
            // Example: KEYCODE_3 (10) gives pressed 3 and index 2, the third channel. With only
            // two channels the digit is ignored but still consumed. A valid digit first closes any
            // open list, even if the lock check then refuses the join.
            if (pressed < 1 || pressed > size) {
                targetIndex = null;
            } else {
                nav.mode = mainTab;
                targetIndex = keyCode - 8;
            }

            if (targetIndex != null) {
                int index = targetIndex;
                if (!isGroupChangeAllowed()) {
                    refreshList();
                    showJoinLocked();
                    return true;
                } else {
                    // The preview is cleared before joining, for the same reason as the ENTER
                    // path.
                    paging.selectedId = null;
                    ChannelMember member = (ChannelMember) CollectionsKt.getOrNull((List) this.channelMembers, index);
                    if (member != null) {
                        requestJoin(member);
                    }
                }
                refreshList();
                return true;
            }
        }

        // Keys that reach here without returning are consumed.
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears the static screen-visible flag on ConnectionService; onResume sets it again.
        ConnectionService.layarTampil = false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Collects every missing runtime permission and asks for them in one request. Because this
        // runs on each resume, a denied microphone permission is asked for again each time the
        // screen returns. checkSelfPermission returns 0 for a granted permission.
        ArrayList needed = new ArrayList();
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
            needed.add("android.permission.RECORD_AUDIO");
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices never ask
        // for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            needed.add("android.permission.POST_NOTIFICATIONS");
        }

        Context applicationContext = getApplicationContext();
        j_2.d(applicationContext, "getApplicationContext(...)");
        // Location is requested only when a session is stored, and only once: the preference flag
        // is written as soon as the request is queued, before the user answers. It is queued only
        // when both fine and coarse location are denied.
        boolean hasSession = new EncryptedSessionStore(applicationContext, 1).hasSession();
        if (hasSession) {
            SharedPreferences prefs = getSharedPreferences("persetujuan_lokasi", 0);
            boolean alreadyRequested = prefs.getBoolean("izin_sudah_diminta", false);
            if (!alreadyRequested) {
                int fine = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
                if (fine != 0) {
                    int coarse = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
                    if (coarse != 0) {
                        needed.add("android.permission.ACCESS_FINE_LOCATION");
                        needed.add("android.permission.ACCESS_COARSE_LOCATION");
                        prefs.edit().putBoolean("izin_sudah_diminta", true).apply();
                    }
                }
            }
        }

        if (!needed.isEmpty()) {
            FileLogger.warn("UI", "Izin belum diberikan: " + CollectionsKt.joinToString(needed, ", ", "", "", -1, "...", null) + " — meminta ke pengguna.");
            // Request code 2002 is passed with the request.
            ActivityCompat.requestPermissions(this, (String[]) needed.toArray(new String[0]), 2002);
        }

        // Set before the service is started and saatLayarTampil is called.
        ConnectionService.layarTampil = true;

        // When instance() returns null right after the start call, the screen-visible callback is
        // skipped for this resume.
        ConnectionServiceHolder.start(this, null);
        ConnectionService service = ConnectionServiceHolder.instance();
        if (service != null) {
            service.saatLayarTampil();
        }

        // The kiosk lock is applied again on each resume.
        applyKioskLock();
    }

    /**
     * Builds the member list of the current group on each call. The group name from directory
     * selects the member list in membersByGroup, which is empty if missing.
     * AppUtils.buildMemberList then combines it with directory, groups, the current channel label
     * and whether the service state is Connected. Each call returns a new list, so row indices
     * from one call assume the data has not changed before the next.
     */
    public final List currentMembers() {
        ServerDirectory dir = this.directory;
        String currentName = AppUtils.currentGroupName(dir, null);

        ServerDirectory dir2 = this.directory;
        List groupList = this.groups;
        String currentName2 = currentUserLabel();

        ConnectionService service = ConnectionServiceHolder.instance();
        ConnectionState state = null;
        if (service != null) {
            StateFlow connectionState = service.getConnectionState();
            if (connectionState != null) {
                state = (ConnectionState) connectionState.getValue();
            }
        }

        boolean connectedNow = state instanceof Connected;
        List groupMembersSource;
        if (currentName == null) {
            groupMembersSource = null;
        } else {
            groupMembersSource = (List) this.membersByGroup.get(currentName);
        }

        if (groupMembersSource == null) {
            groupMembersSource = CollectionsKt.emptyList();
        }

        // Indices into this result are what tabNavigator.pageIndex refers to while the member list
        // is open.
        List computedMembers = AppUtils.buildMemberList(dir2, groupList, currentName2, connectedNow, groupMembersSource);
        return computedMembers;
    }

    /**
     * Builds one single-line, end-ellipsized row in the radio_mono font with density-scaled
     * padding. Style ordinal 0 colours the text by the entry's position and clears the background.
     * Ordinals 1 and 2 set both text and background and ignore the position. A position beyond the
     * three handled ordinals throws.
     */
    public final TextView buildRow(String label, RowStyle style, EntryPosition position) {
        TextView view = new TextView(this);
        view.setText(label);
        view.setTextSize(14.0f);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTypeface(ResourcesCompat.getFont(this, R.font.radio_mono));

        // Example: at density 2.0 this gives 12 px left and right and 10 px top and bottom.
        view.setPadding(dp(6), dp(5), dp(6), dp(5));

        int ordinal = style.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                view.setTextColor(ContextCompat.getColor(this, R.color.warna_teks_sorot));
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.warna_sorot));
            } else if (ordinal == 2) {
                view.setTextColor(ContextCompat.getColor(this, R.color.warna_teks_bicara));
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.warna_terima_redup));
            }
            return view;
        }

        int ordinal2 = position.ordinal();
        int colorRes;
        if (ordinal2 != 0) {
            if (ordinal2 == 1) {
                colorRes = 2131034137;
            } else {
                if (ordinal2 != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                colorRes = 2131034140;
            }
        } else {
            colorRes = 2131034905;
        }

        int color = ContextCompat.getColor(this, colorRes);
        view.setTextColor(color);
        // Colour 0 is fully transparent, so a plain row shows the list panel's background.
        view.setBackgroundColor(0);
        return view;
    }

    /**
     * Group switching is allowed only when provisioning is ready and its config has a channel
     * section with allowChannelSwitch set. Any other state, a missing config or a missing channel
     * section counts as locked.
     */
    public final boolean isGroupChangeAllowed() {
        ProvisioningManager provisioning = this.provisioning;
        if (provisioning == null) {
            j_2.g("provisioning");
            throw null;
        }
        AppUtils status = provisioning.current();
        ReadyState readyState = status instanceof ReadyState ? (ReadyState) status : null;
        if (readyState == null) {
            return false;
        }

        ProvisioningConfig config = readyState.config;
        if (config == null) {
            return false;
        }

        ChannelConfig channel = config.channel;
        boolean allowed = channel != null && channel.allowChannelSwitch;
        return allowed;
    }

    /**
     * Converts dp to pixels by the display density and truncates toward zero. Example: at density
     * 1.5, 5 becomes 7 (7.5 cut down) and 6 becomes 9.
     */
    public final int dp(int value) {
        return (int) ((float) value * getResources().getDisplayMetrics().density);
    }

    /**
     * Activation news from the licence gate: an active unit re-reads its provisioning, shows its name and leaves the
     * panel; a refusal, invalid configuration or failed save is shown on the panel.
     */
    public final void padaKejadianAktivasi(LicenseCheckResult kejadian) {
        ProvisioningManager provisioning = this.provisioning;
        ActivityBinding binding = this.binding;
        // Returns silently when called before onCreate has set provisioning and binding, unlike
        // the other methods here, which throw.
        if (provisioning == null || binding == null) {
            return;
        }
        if (kejadian instanceof ActiveUser) {
            // The stored result is reloaded into the manager's cache first, so the following
            // updateProvisioningUi and applyKioskLock see the new ReadyState, hide the panel and
            // stop the licence gate.
            provisioning.cachedResult = provisioning.loadStored();
            binding.username.setText(((ActiveUser) kejadian).username);
            updateProvisioningUi();
            applyKioskLock();
            return;
        }
        String message;
        if (kejadian instanceof LicenseDenied) {
            message = ((LicenseDenied) kejadian).reason;
        } else if (kejadian instanceof InvalidConfig) {
            // The validation errors are shown on the panel one per line.
            message = CollectionsKt.joinToString(((InvalidConfig) kejadian).errors, "\n", "", "", -1, "...", null);
        } else {
            // Any other result type shows the save-failure message.
            message = getString(pro.peldefen.kalselptt.R.string.aktivasi_gagal_simpan);
        }
        binding.licenseMessage.setText(message);
    }

    /**
     * For a ReadyState, hides the licence panel and stops the gate. Otherwise shows the panel with
     * the device MAC address and a status message, then starts the gate. onCreate and a successful
     * activation call it, and it throws if provisioning or binding is not yet set.
     */
    public final void updateProvisioningUi() {
        ProvisioningManager provisioning = this.provisioning;
        if (provisioning == null) {
            j_2.g("provisioning");
            throw null;
        }
        AppUtils status = provisioning.current();
        if (status instanceof ReadyState) {
            ActivityBinding binding = this.binding;
            if (binding != null) {
                binding.licenseOverlay.setVisibility(View.GONE);
                ((LicenseGate) this.licenseLazy.getValue()).cancelJob();
                return;
            } else {
                j_2.g("binding");
                throw null;
            }
        }

        ActivityBinding binding2 = this.binding;
        if (binding2 != null) {
            binding2.licenseOverlay.setVisibility(View.VISIBLE);
            ActivityBinding binding3 = this.binding;
            if (binding3 == null) {
                j_2.g("binding");
                throw null;
            }
            binding3.deviceAddress.setText(DeviceAddress.deviceMacAddress(this));
            ActivityBinding binding4 = this.binding;
            if (binding4 != null) {
                // An InvalidState shows its errors one per line. Any other non-ready state shows
                // MasukActivity.lastStatusMessage, and if that is null, the default string.
                String license = status instanceof InvalidState
                        ? CollectionsKt.joinToString(((InvalidState) status).errors, "\n", "", "", -1, "...", null)
                        : MasukActivity.lastStatusMessage;
                // The default string is used only when the chosen message is null.
                if (license == null) {
                    license = getString(2131755048);
                    j_2.d(license, "getString(...)");
                }
                binding4.licenseMessage.setText(license);
                ((LicenseGate) this.licenseLazy.getValue()).startJob();
                return;
            } else {
                j_2.g("binding");
                throw null;
            }
        } else {
            j_2.g("binding");
            throw null;
        }
    }

    /**
     * Draws the real channel header and ends any preview look. channelInfo shows the opponent's
     * name when one is set, otherwise an online count. channelName shows currentUserLabel in the
     * channel colour, and the selection marker is hidden.
     */
    public final void updateChannelHeader() {
        Opponent currentOpponent = this.opponent;
        if (currentOpponent != null) {
            ActivityBinding binding = this.binding;
            if (binding != null) {
                String opponentName = currentOpponent.name;
                String text = getString(2131755459, opponentName);
                binding.channelInfo.setText(text);
                ActivityBinding binding2 = this.binding;
                if (binding2 != null) {
                    int c1 = ContextCompat.getColor(this, R.color.warna_sorot);
                    binding2.channelInfo.setTextColor(c1);
                } else {
                    j_2.g("binding");
                    throw null;
                }
            } else {
                j_2.g("binding");
                throw null;
            }
        } else {
            ActivityBinding binding3 = this.binding;
            if (binding3 != null) {
                Collection users = this.directory.users;
                int online;
                // The online count is the number of directory users whose channelId equals the
                // directory's currentChannelId. This uses app.connection.internal.GroupMember, not
                // the app.kiosk.GroupMember used for member rows.
                if (users.isEmpty()) {
                    online = 0;
                } else {
                    // Example: users on channels 5, 5 and 7 with currentChannelId 5 count 2. The
                    // count < 0 check catches int overflow.
                    Iterator iterator = users.iterator();
                    int count = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            online = count;
                            break;
                        }
                        Object next = iterator.next();
                        if (((app.connection.internal.GroupMember) next).channelId == this.directory.currentChannelId) {
                            count++;
                            if (count < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                }

                // The online count fills a format string drawn in the faded colour, unlike the
                // highlighted opponent line.
                String status = getString(2131755447, Integer.valueOf(online));
                binding3.channelInfo.setText(status);
                ActivityBinding binding4 = this.binding;
                if (binding4 != null) {
                    int c1 = ContextCompat.getColor(this, R.color.warna_pudar);
                    binding4.channelInfo.setTextColor(c1);
                } else {
                    j_2.g("binding");
                    throw null;
                }
            } else {
                j_2.g("binding");
                throw null;
            }
        }

        ActivityBinding binding5 = this.binding;
        if (binding5 != null) {
            String user = currentUserLabel();
            binding5.channelName.setText(user);
            ActivityBinding binding6 = this.binding;
            if (binding6 != null) {
                int c1 = ContextCompat.getColor(this, R.color.warna_nama_kanal);
                binding6.channelName.setTextColor(c1);
                ActivityBinding binding7 = this.binding;
                if (binding7 != null) {
                    binding7.selectionMarker.setVisibility(View.GONE);
                    return;
                } else {
                    j_2.g("binding");
                    throw null;
                }
            } else {
                j_2.g("binding");
                throw null;
            }
        } else {
            j_2.g("binding");
            throw null;
        }
    }

    /**
     * Redraws the screen for the current mode. In the main view the list panel is hidden (8 is
     * View.GONE) and the tabs are restyled; the header is redrawn only when no preview is
     * selected, so a stepped preview stays on screen. With a list open the panel is shown (0 is
     * View.VISIBLE), and ordinal 1, 2 or 3 picks the channel, member or history list.
     */
    public final void refreshList() {
        TabNavigator nav = this.tabNavigator;
        int isMain = nav.mode == ScreenTab.UTAMA ? 1 : 0;
        ActivityBinding binding = this.binding;
        if (binding != null) {
            int visibility = isMain != 0 ? 8 : 0;
            binding.listPanel.setVisibility(visibility);

            if (isMain != 0) {
                updateTabs();
                if (this.pagingState.selectedId == null) {
                    updateChannelHeader();
                    return;
                }
                return;
            }

            int ordinal = nav.mode.ordinal();
            // Ordinal 1 draws the channel list from channelMembers with an empty subtitle.
            if (ordinal == 1) {
                ActivityBinding binding2 = this.binding;
                if (binding2 != null) {
                    binding2.listTitle.setText(2131755455);
                    ActivityBinding binding3 = this.binding;
                    if (binding3 != null) {
                        binding3.listSubtitle.setText("");
                        ActivityBinding binding4 = this.binding;
                        if (binding4 != null) {
                            String channelInfo;
                            // The counter is a 1-based position and total. Example: pageIndex 0 of
                            // three channels passes 1 and 3; an empty list shows no counter.
                            if (((List) this.channelMembers).isEmpty()) {
                                channelInfo = "";
                            } else {
                                channelInfo = getString(2131755458, Integer.valueOf(nav.pageIndex + 1), Integer.valueOf(((List) this.channelMembers).size()));
                            }
                            binding4.listCounter.setText(channelInfo);
                            ActivityBinding binding5 = this.binding;
                            if (binding5 != null) {
                                binding5.listHint.setText(2131755448);
                                ActivityBinding binding6 = this.binding;
                                if (binding6 != null) {
                                    ViewGroup list = binding6.listContainer;
                                    list.removeAllViews();

                                    // An empty list still gets one row with the empty message in
                                    // the plain style, so the panel never appears blank.
                                    if (((List) this.channelMembers).isEmpty()) {
                                        String emptyText = getString(2131755446);
                                        j_2.d(emptyText, "getString(...)");
                                        list.addView(buildRow(emptyText, RowStyle.BIASA, EntryPosition.DI_SINI));
                                        return;
                                    }

                                    int index = 0;
                                    Iterator iterator2 = ((List) this.channelMembers).iterator();
                                    while (iterator2.hasNext()) {
                                        int row = index + 1;
                                        ChannelMember member = (ChannelMember) iterator2.next();
                                        boolean selectedInside = member.mine;
                                        String nameDisplay = member.name;
                                        // The user's own channel gets a bullet prefix and a suffix
                                        // string. The highlight style follows pageIndex, not
                                        // ownership, so the own row is highlighted only when
                                        // pageIndex points at it.
                                        if (selectedInside) {
                                            nameDisplay = "• " + nameDisplay + " " + getString(2131755449);
                                        }
                                        RowStyle rowStyle = index == nav.pageIndex ? RowStyle.DIRI : RowStyle.BIASA;
                                        list.addView(buildRow(nameDisplay, rowStyle, EntryPosition.DI_SINI));
                                        index = row;
                                    }
                                    // The scroll runnable is queued after all rows are added.
                                    scrollListToEnd();
                                    return;
                                }
                                j_2.g("binding");
                                throw null;
                            }
                            j_2.g("binding");
                            throw null;
                        }
                        j_2.g("binding");
                        throw null;
                    }
                    j_2.g("binding");
                    throw null;
                }
                j_2.g("binding");
                throw null;
            }

            if (ordinal == 2) {
                showMemberList();
                return;
            } else if (ordinal == 3) {
                showHistoryList();
                return;
            }
        } else {
            j_2.g("binding");
            throw null;
        }
    }

    /**
     * Draws the current group's recordings with the current channel label as subtitle and a
     * 1-based position counter. Each row holds the start time, speaker and duration through a
     * format resource. It is wrapped again for private recordings, and once more for the recording
     * whose id matches currentUsername.
     */
    public final void showHistoryList() {
        ActivityBinding binding = this.binding;
        if (binding != null) {
            binding.listTitle.setText(2131755452);
            ActivityBinding binding2 = this.binding;
            if (binding2 == null) {
                j_2.g("binding");
                throw null;
            }
            binding2.listSubtitle.setText(currentUserLabel());

            ActivityBinding binding3 = this.binding;
            if (binding3 == null) {
                j_2.g("binding");
                throw null;
            }

            boolean isEmpty = this.historyList.isEmpty();
            TabNavigator nav = this.tabNavigator;
            String string = isEmpty ? "" : getString(2131755458, Integer.valueOf(nav.pageIndex + 1), Integer.valueOf(this.historyList.size()));
            binding3.listCounter.setText(string);
            ActivityBinding binding4 = this.binding;
            if (binding4 == null) {
                j_2.g("binding");
                throw null;
            }
            binding4.listHint.setText(2131755454);

            ActivityBinding binding5 = this.binding;
            if (binding5 == null) {
                j_2.g("binding");
                throw null;
            }
            ViewGroup list = binding5.listContainer;
            list.removeAllViews();

            // An empty history shows one plain row with the empty message.
            if (this.historyList.isEmpty()) {
                String emptyText = getString(2131755453);
                j_2.d(emptyText, "getString(...)");
                list.addView(buildRow(emptyText, RowStyle.BIASA, EntryPosition.DI_SINI));
                return;
            } else {
                // One formatter serves all rows. Locale.ROOT fixes the HH:mm pattern, and the time
                // is taken in the device's default time zone.
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ROOT);
                int index = 0;
                Iterator iterator = this.historyList.iterator();
                while (iterator.hasNext()) {
                    int row = index + 1;
                    Recording recording = (Recording) iterator.next();

                    // Example: durasiMs 75500 gives 75 whole seconds, drawn as 1:15; fractions of
                    // a second are dropped.
                    int totalSeconds = recording.durasiMs / 1000;
                    String timeStr = timeFormat.format(new Date(recording.mulaiMs));
                    String durationStr = String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(totalSeconds / 60), Integer.valueOf(totalSeconds % 60)}, 2));

                    String displayStr = getString(R.string.histori_baris, timeStr, recording.pembicara, durationStr);
                    j_2.d(displayStr, "getString(...)");
                    // Private recordings get an extra wrapping string around the whole row text.
                    if (recording.pribadi) {
                        displayStr = getString(2131755095, displayStr);
                    }
                    j_2.b(displayStr);

                    // Matching by id marks the recording currently being played, as the field's
                    // own comment describes.
                    String currentUser = this.currentUsername;
                    String recordingId = recording.id;
                    if (j_2.a(recordingId, currentUser)) {
                        displayStr = getString(2131755451, displayStr);
                    }
                    j_2.b(displayStr);

                    // The highlight wins over the playing mark: a highlighted playing recording
                    // gets the highlight style, and a non-highlighted one gets the speaking style.
                    RowStyle rowStyle = index == nav.pageIndex ? RowStyle.DIRI : j_2.a(recordingId, this.currentUsername) ? RowStyle.BICARA : RowStyle.BIASA;
                    list.addView(buildRow(displayStr, rowStyle, EntryPosition.DI_SINI));
                    index = row;
                }
                scrollListToEnd();
            }
        } else {
            j_2.g("binding");
            throw null;
        }
    }

    public final void showMemberList() {
        // Takes one fresh currentMembers list for this whole draw, so row indices and the
        // highlight refer to the same snapshot.
        List members = currentMembers();

        ActivityBinding binding = this.binding;
        if (binding == null) {
            j_2.g("binding");
            throw null;
        }
        binding.listTitle.setText(2131755440);

        ActivityBinding binding2 = this.binding;
        if (binding2 == null) {
            j_2.g("binding");
            throw null;
        }
        binding2.listSubtitle.setText(currentUserLabel());

        ActivityBinding binding3 = this.binding;
        if (binding3 == null) {
            j_2.g("binding");
            throw null;
        }
        // The counter shows the plain member count, unlike the position counters of the other two
        // lists.
        String sizeStr = String.valueOf(members.size());
        binding3.listCounter.setText(sizeStr);

        ActivityBinding binding4 = this.binding;
        if (binding4 == null) {
            j_2.g("binding");
            throw null;
        }
        binding4.listHint.setText(2131755443);

        ActivityBinding binding5 = this.binding;
        if (binding5 == null) {
            j_2.g("binding");
            throw null;
        }
        ViewGroup list = binding5.listContainer;
        list.removeAllViews();

        // An empty member list shows one plain row with the empty message.
        if (members.isEmpty()) {
            String emptyText = getString(2131755441);
            j_2.d(emptyText, "getString(...)");
            list.addView(buildRow(emptyText, RowStyle.BIASA, EntryPosition.DI_SINI));
            return;
        }

        // The speaker is the Receiving state's speakerName, or failing that the Held state's
        // speakerName. With no service or any other state there is no speaker.
        ConnectionService service = ConnectionServiceHolder.instance();
        StateFlow transmitState = null;
        TransmitState txState = null;
        String speakerOrNull = null;
        if (service != null) {
            transmitState = service.getTransmitState();
        }
        if (transmitState != null) {
            txState = (TransmitState) transmitState.getValue();
        }

        Receiving receiving = txState instanceof Receiving ? (Receiving) txState : null;
        String speaker;
        if (receiving != null) {
            speaker = receiving.speakerName;
        } else {
            speaker = null;
        }

        if (speaker == null) {
            Held held = txState instanceof Held ? (Held) txState : null;
            speaker = held != null ? held.speakerName : null;
        }

        // speakerOrNull holds the opponent's name, not the speaker's; it drives the opponent label
        // and colour below.
        Opponent opp = this.opponent;
        if (opp != null) {
            speakerOrNull = opp.name;
        }

        int index = 0;
        Iterator iterator = members.iterator();
        while (iterator.hasNext()) {
            int row = index + 1;
            GroupMember member = (GroupMember) iterator.next();

            RowStyle rowStyle;
            // Style priority: the highlighted row first, then the member whose name matches the
            // speaker, then plain.
            if (index == this.tabNavigator.pageIndex) {
                rowStyle = RowStyle.DIRI;
            } else if (j_2.a(member.name, speaker)) {
                rowStyle = RowStyle.BICARA;
            } else {
                rowStyle = RowStyle.BIASA;
            }

            String displayName;
            // The user's own row gets a suffix string. Otherwise the opponent's row uses a format
            // string around the name, and every other row shows the bare name.
            if (member.isMe) {
                displayName = member.name + " " + getString(2131755439);
            } else if (j_2.a(member.name, speakerOrNull)) {
                displayName = getString(2131755444, member.name);
                j_2.d(displayName, "getString(...)");
            } else {
                displayName = member.name;
            }

            // A speaking row gets the arrow prefix and a suffix on top of the label chosen above,
            // so an opponent who is speaking shows both marks.
            if (rowStyle == RowStyle.BICARA) {
                displayName = "◀ " + displayName + " " + getString(2131755438);
            }

            TextView row2 = buildRow(displayName, rowStyle, member.state);
            // A plain row whose name matches the opponent is recoloured after buildRow, overriding
            // the position colour. Highlighted and speaking rows keep their style colours.
            if (rowStyle == RowStyle.BIASA && j_2.a(member.name, speakerOrNull)) {
                int c = ContextCompat.getColor(this, R.color.warna_sorot);
                row2.setTextColor(c);
            }
            list.addView(row2);
            index = row;
        }

        // The scroll runnable is queued after all member rows are added.
        scrollListToEnd();
    }
}
