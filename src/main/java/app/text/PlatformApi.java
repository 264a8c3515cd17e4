/*
 * Static one-line wrappers around Android APIs: building and filling a ContentInfo.Builder,
 * reading two rounded corners from WindowInsets, and setting the AudioManager communication
 * device. These platform classes and methods were added in API level 31, so callers need a
 * matching SDK check before calling any of them.
 */
package app.text;

import android.content.ClipData;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class PlatformApi {
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
        // getRoundedCorner returns null when the display reports no rounded corner at the
        // requested position.
        return insets.getRoundedCorner(0);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(1);
    }

    public static void applyCommunicationDevice(AudioManager audioManager, AudioDeviceInfo info) {
        audioManager.setCommunicationDevice(info);
    }

    public static void setBuilderFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setBuilderLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setBuilderExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
