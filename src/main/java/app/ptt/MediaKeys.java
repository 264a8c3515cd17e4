/*
 * Holds three fixed key-code sets, built once in the static initializer, and two helpers.
 * keyCodeName turns a code into readable text for logs, and isSameMediaAction compares two codes
 * while treating the play/pause group as one action.
 */
package app.ptt;

import app.util.HashUtil;

import android.view.KeyEvent;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public abstract class MediaKeys {

    public static final Set systemKeyCodes;

    public static final Set mediaKeyCodes;

    public static final Set playPauseKeyCodes;

    /**
     * Returns the platform name with its "KEYCODE_" prefix removed. If the lookup throws or yields
     * a blank string, HashUtil.concat combines "TOMBOL_" with the number instead.
     */
    public static final String keyCodeName(int keyCode) {
        Object valueOf;
        try {
            valueOf = KeyEvent.keyCodeToString(keyCode);
        } catch (Throwable th) {
            valueOf = ResultKt.createFailure(th);
        }
        if (valueOf instanceof kotlin.Result.Failure) {
            valueOf = null;
        }
        String str = (String) valueOf;
        if (str != null) {
            if (!StringsKt.isBlank(str)) {
                return StringsKt.removePrefix(str, "KEYCODE_");
            }
        }
        return HashUtil.concat("TOMBOL_", keyCode);
    }

    // Play, pause and play/pause count as the same action
    public static final boolean isSameMediaAction(int keyCode, int otherKeyCode) {
        // Code 0 never matches, not even itself. Examples: (87, 87) is true by equality, (126, 85)
        // is true because both codes are in playPauseKeyCodes, and (126, 87) is false.
        if (keyCode != 0) {
            if (keyCode == otherKeyCode) {
                return true;
            }
            Set set = MediaKeys.playPauseKeyCodes;
            if (set.contains(Integer.valueOf(keyCode)) && set.contains(Integer.valueOf(otherKeyCode))) {
                return true;
            }
        }
        return false;
    }
    static {
        Set systemSet;
        Set mediaSet;
        Set playPauseSet;
        Integer systemCodes[] = new Integer[7];
        systemCodes[0] = 0;
        systemCodes[1] = 4;
        systemCodes[2] = 3;
        systemCodes[3] = 26;
        systemCodes[4] = 82;
        systemCodes[5] = 187;
        systemCodes[6] = 6;
        systemSet = SetsKt.setOf(systemCodes);
        systemKeyCodes = systemSet;
        Integer mediaCodes[] = new Integer[9];
        mediaCodes[0] = 79;
        mediaCodes[1] = 85;
        mediaCodes[2] = 126;
        mediaCodes[3] = 127;
        mediaCodes[4] = 86;
        mediaCodes[5] = 87;
        mediaCodes[6] = 88;
        mediaCodes[7] = 90;
        mediaCodes[8] = 89;
        mediaSet = SetsKt.setOf(mediaCodes);
        mediaKeyCodes = mediaSet;
        // Contains 126 and 127, the codes that onPlay and onPause send, together with 85.
        Integer playPauseCodes[] = new Integer[3];
        playPauseCodes[0] = 126;
        playPauseCodes[1] = 127;
        playPauseCodes[2] = 85;
        playPauseSet = SetsKt.setOf(playPauseCodes);
        playPauseKeyCodes = playPauseSet;
    }
}
