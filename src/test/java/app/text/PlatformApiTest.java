/*
 * Exercises PlatformApi's wrappers over newer framework calls under Robolectric. They choose the
 * audio communication device, build a ContentInfo with source, flags and link URI, and read the
 * top rounded corners from WindowInsets. Each test checks that what goes into a wrapper comes back
 * unchanged from the framework object.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ClipData;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformApiTest {

    @Test
    public void communicationGoesToTheChosenDevice() {
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder()
                .setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build();
        // The headset is first registered with the shadow as an available communication device, so
        // the AudioManager can accept it as a target.
        shadowOf(audioManager).addAvailableCommunicationDevice(headset, false);

        PlatformApi.applyCommunicationDevice(audioManager, headset);

        // assertSame demands the very device object that was passed in, not an equal one.
        assertSame(headset, audioManager.getCommunicationDevice());
    }

    @Test
    public void contentInfoCarriesFlagsLinkAndSource() {
        ClipData clip = ClipData.newPlainText("label", "text");
        ContentInfo.Builder builder = PlatformApi.newContentInfoBuilder(clip, ContentInfo.SOURCE_CLIPBOARD);
        // Flags and link URI go onto the same builder before build(), so the built ContentInfo
        // carries the values set by the wrappers.
        PlatformApi.setBuilderFlags(builder, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        PlatformApi.setBuilderLinkUri(builder, Uri.parse("https://example.invalid/a"));
        ContentInfo info = builder.build();

        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertEquals(Uri.parse("https://example.invalid/a"), info.getLinkUri());
    }

    @Test
    public void topCornersAreReadFromTheInsets() {
        // RoundedCorner takes position, radius, then center x and y; only the radius is checked.
        // The two corners get different radii, 16 and 20, so swapping left and right inside
        // PlatformApi would fail one assertion.
        WindowInsets insets = new WindowInsets.Builder()
                .setRoundedCorner(RoundedCorner.POSITION_TOP_LEFT, new RoundedCorner(RoundedCorner.POSITION_TOP_LEFT, 16, 16, 16))
                .setRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT, new RoundedCorner(RoundedCorner.POSITION_TOP_RIGHT, 20, 80, 20))
                .build();

        assertEquals(16, PlatformApi.getTopLeftCorner(insets).getRadius());
        assertEquals(20, PlatformApi.getTopRightCorner(insets).getRadius());
    }
}
