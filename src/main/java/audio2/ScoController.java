/*
 * Decides whether the Bluetooth voice route should carry audio for a known earpiece. refresh lists
 * SCO-capable devices and picks the first whose address or name appears in stored settings. It
 * then opens the communication route, or closes it through stopSco when nothing matches. scoActive
 * is the shared flag both methods check and change, and scoListener is told TRUE or FALSE on each
 * change. refresh can be called repeatedly, because it returns early while a route is open.
 */
package audio2;

import app.connection.internal.ConnectionServiceHandler;

import app.logging.FileLogger;

import app.provisioning.LinePrefsStore;

import audio.AudioHelpers;

import app.text.PlatformApi;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ScoController
{
    public final ConnectionServiceHandler scoListener;
    public final LinePrefsStore settings;
    public final AudioManager audioManager;
    public final Handler mainHandler;

    /**
     * True from a routing attempt until it fails or stopSco runs; it prevents opening the route
     * twice.
     */
    public boolean scoActive;
    public boolean listening;
    /**
     * Holds the last logged device-list label, not an address, so that an unchanged non-matching
     * set is not logged again.
     */
    public String lastAddress;
    public AudioDeviceListener deviceListener;

    public ScoController(
        Context context,
        LinePrefsStore settings,
        ConnectionServiceHandler scoListener)
    {
        this.settings = settings;
        this.scoListener = scoListener;

        Object serviceAudio = context.getSystemService("audio");

        // Null when the service is not an AudioManager; every routing step then does nothing.
        this.audioManager = (AudioManager)(serviceAudio instanceof AudioManager ? serviceAudio : null);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void refresh()
    {
        List devices = CollectionsKt.emptyList();

        // Listing needs API 23; older devices and a throwing lookup leave the list empty, which
        // leads to the no-match path.
        if (this.audioManager != null && Build.VERSION.SDK_INT >= 23)
        {
            Object list;

            try
            {
                list = AudioHelpers.listScoDevices(this.audioManager);
            }
            catch (Throwable t)
            {
                list = ResultKt.createFailure(t);
            }

            if (!(list instanceof kotlin.Result.Failure))
            {
                devices = (List)list;
            }
        }

        ScoDevice match = null;

        // Known earpieces come from two stored line lists, one of addresses and one of names.
        Set<String> addresses = CollectionsKt.toSet(this.settings.getLines("alamat"));
        Set<String> names = CollectionsKt.toSet(this.settings.getLines("nama"));

        for (final Object entry : devices)
        {
            ScoDevice device = (ScoDevice)entry;

            String itemAddress = BluetoothAddresses.normalizeAddress(device.address);

            String name = device.name;
            boolean match2;

            // A device with a valid address is matched by address only, even when its name is
            // stored. The name is tried only when the address is missing or invalid.
            if (itemAddress != null)
            {
                match2 = addresses.contains(itemAddress);
            }
            else {
                String text = name;

                // Null, empty or whitespace-only names never match.
                if (text == null || (text = StringsKt.trim(text).toString()) == null || text.length() <= 0)
                {
                    text = null;
                }

                match2 = text != null && names.contains(text);
            }

            // The first match in list order wins, and later devices are not examined.
            if (match2)
            {
                match = device;

                break;
            }
        }

        // With no known earpiece, any open route is closed. Device names are logged only when
        // their joined label differs from the previous call. An empty list gives a null label and
        // no log.
        if (match == null)
        {
            this.stopSco();

            String description = CollectionsKt.joinToString(devices, ", ", "", "", -1, "...", SafeCallbacks.NAME_OR_DEFAULT);

            String deviceLabel = description.length() == 0 ? null : description;

            if (deviceLabel != null && !deviceLabel.equals(this.lastAddress))
            {
                ExecutorService scopedThread = FileLogger.writer;
                FileLogger.info(
                    "Audio",
                    "Headset Bluetooth bermikrofon tersambung (" + deviceLabel + ") tetapi bukan earpiece PTT SIAGA; jalur Bluetooth dibiarkan untuk telepon dan musik.");
            }

            this.lastAddress = deviceLabel;

            return;
        }

        String address = BluetoothAddresses.normalizeAddress(match.address);

        if (this.scoActive || this.audioManager == null)
        {
            return;
        }

        Object communicationDevice = null;

        // From API 31, routing needs a communication device for this address. If none is found or
        // the lookup throws, refresh logs and returns without setting scoActive, so a later
        // refresh tries again.
        if (Build.VERSION.SDK_INT >= 31)
        {
            Object found;

            try
            {
                found = AudioHelpers.findCommunicationDevice(this.audioManager, address);
            }
            catch (Throwable t)
            {
                found = ResultKt.createFailure(t);
            }

            if (!(found instanceof kotlin.Result.Failure))
            {
                communicationDevice = found;
            }

            if (communicationDevice == null)
            {
                FileLogger.info(
                    "Audio",
                    "Earpiece PTT dikenal tersambung, tetapi belum tersedia sebagai perangkat komunikasi; jalur SCO menunggu.");

                return;
            }
        }

        // The flag is set and the listener told before routing is attempted. A routing failure
        // takes both back, so a later refresh tries again.
        this.scoActive = true;
        this.scoListener.invoke(Boolean.TRUE);

        Object scoStart;

        try
        {
            // API 31 and later apply the found device; older releases start SCO and switch it on.
            if (Build.VERSION.SDK_INT >= 31)
            {
                if (communicationDevice instanceof AudioDeviceInfo)
                {
                    PlatformApi.applyCommunicationDevice(this.audioManager, (AudioDeviceInfo)communicationDevice);
                }
            }
            else
            {
                this.audioManager.startBluetoothSco();
                this.audioManager.setBluetoothScoOn(true);
            }

            scoStart = Unit.INSTANCE;
        }
        catch (Throwable t)
        {
            scoStart = ResultKt.createFailure(t);
        }

        Throwable error = scoStart instanceof Result.Failure ? ((Result.Failure) scoStart).exception : null;

        if (error != null)
        {
            FileLogger.warn("Audio", "Jalur SCO gagal dibuka: " + error.getMessage());
            this.scoActive = false;
            this.scoListener.invoke(Boolean.FALSE);

            return;
        }

        FileLogger.info(
            "Audio",
            "Earpiece PTT dikenal tersambung; jalur SCO dibuka. Mikrofon dan suara masuk lewat earpiece.");
    }

    /**
     * Acts only when a route is open and an AudioManager exists, so repeated calls do nothing.
     */
    public final void stopSco()
    {
        AudioManager am;
        
        if (!this.scoActive || (am = this.audioManager) == null)
        {
            return;
        }
        
        // The flag is cleared before the platform calls, so the route counts as closed even if
        // they throw. Those errors are discarded, and the listener still receives FALSE.
        this.scoActive = false;

        try
        {
            if (Build.VERSION.SDK_INT >= 31)
            {
                am.clearCommunicationDevice();
            }
            else
            {
                am.setBluetoothScoOn(false);
                am.stopBluetoothSco();
            }
        }
        catch (Throwable t)
        {
            ResultKt.createFailure(t);
        }

        this.scoListener.invoke(Boolean.FALSE);
        
        FileLogger.info("Audio", "Jalur SCO ditutup; mikrofon dan speaker kembali ke radio.");
    }
}
