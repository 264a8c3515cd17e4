/*
 * Forwards every audio device change to the RadioWakeLocks callback: additions and removals each
 * call its a method once per platform event. The device arrays are only null-checked and their
 * contents are ignored.
 */
package audio2;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import app.provisioning.RadioWakeLocks;

import kotlin.jvm.internal.Intrinsics;

public final class AudioDeviceListener extends AudioDeviceCallback
{
    public final RadioWakeLocks callback;

    public AudioDeviceListener(RadioWakeLocks callback)
    {
        this.callback = callback;
    }

    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices)
    {
        Intrinsics.checkNotNullParameter(addedDevices, "added");

        this.callback.a();
    }

    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices)
    {
        Intrinsics.checkNotNullParameter(removedDevices, "removed");

        this.callback.a();
    }
}
