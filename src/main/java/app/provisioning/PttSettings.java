/*
 * Value holding push-to-talk settings: input source, primary and alternate key codes, mode,
 * feedback flags, and down/up action and log-pattern strings. equals and hashCode cover all ten
 * fields in declaration order. toString prints them all under the Ptt label.
 */
package app.provisioning;

import java.util.List;

public final class PttSettings {
    public final String source;
    /**
     * ProvisioningConfig.summary treats a keycode of zero or below as not yet known.
     */
    public final int keycode;
    /**
     * Compared with List.equals, so order matters: [24, 25] and [25, 24] make unequal settings.
     */
    public final List<Integer> alternateKeycodes;
    public final PttMode mode;
    public final boolean hapticEnabled;
    public final boolean toneEnabled;
    public final String downAction;
    public final String upAction;
    public final String logcatDownPattern;
    public final String logcatUpPattern;

    public PttSettings(String source, int keycode, List<Integer> alternateKeycodes,
                     PttMode mode, boolean hapticEnabled, boolean toneEnabled,
                     String downAction, String upAction,
                     String logcatDownPattern, String logcatUpPattern) {
        this.source = source;
        this.keycode = keycode;
        this.alternateKeycodes = alternateKeycodes;
        this.mode = mode;
        this.hapticEnabled = hapticEnabled;
        this.toneEnabled = toneEnabled;
        this.downAction = downAction;
        this.upAction = upAction;
        this.logcatDownPattern = logcatDownPattern;
        this.logcatUpPattern = logcatUpPattern;
    }

    /**
     * Every reference field is dereferenced, so both objects need their strings, list and mode
     * non-null. mode is compared by reference with !=.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if ((o instanceof PttSettings) == false) return false;

        PttSettings other = (PttSettings) o;
        if (!source.equals(other.source)) return false;
        if (keycode != other.keycode) return false;
        if (!alternateKeycodes.equals(other.alternateKeycodes)) return false;
        if (mode != other.mode) return false;
        if (hapticEnabled != other.hapticEnabled) return false;
        if (toneEnabled != other.toneEnabled) return false;
        if (!downAction.equals(other.downAction)) return false;
        if (!upAction.equals(other.upAction)) return false;
        if (!logcatDownPattern.equals(other.logcatDownPattern)) return false;
        if (!logcatUpPattern.equals(other.logcatUpPattern)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = source.hashCode();
        // keycode joins as its raw int. For example, a source hash of 10 and keycode 24 give
        // 31*10+24 = 334.
        result = 31 * result + keycode;
        result = 31 * result + alternateKeycodes.hashCode();
        result = 31 * result + mode.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so each flag
        // adds a fixed term.
        result = 31 * result + (hapticEnabled ? 1231 : 1237);
        result = 31 * result + (toneEnabled ? 1231 : 1237);
        result = 31 * result + downAction.hashCode();
        result = 31 * result + upAction.hashCode();
        result = 31 * result + logcatDownPattern.hashCode();
        result = 31 * result + logcatUpPattern.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Ptt(source=" + source + ", keycode=" + keycode + ", alternateKeycodes=" + alternateKeycodes + ", mode=" + mode + ", hapticEnabled=" + hapticEnabled + ", toneEnabled=" + toneEnabled + ", downAction=" + downAction + ", upAction=" + upAction + ", logcatDownPattern=" + logcatDownPattern + ", logcatUpPattern=" + logcatUpPattern + ')';
    }
}
