package audio2;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import app.provisioning.RadioWakeLocks;

/**
 * Any device added or removed triggers a rescan. The arrays are not inspected.
 */
public final class AudioDeviceListener extends AudioDeviceCallback
{
    public final RadioWakeLocks callback;

    public AudioDeviceListener(RadioWakeLocks callback)
    {
        this.callback = callback;
    }

    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices)
    {
        b1.j_2.e(addedDevices, "added");

        this.callback.a();
    }

    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices)
    {
        b1.j_2.e(removedDevices, "removed");

        this.callback.a();
    }
}
