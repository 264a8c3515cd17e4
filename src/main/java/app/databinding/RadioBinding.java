package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import pro.peldefen.kalselptt.ui.GelombangSuaraView;

/** View binding of the Tombol screen's layout (0x7f0c001f): the views the screen and its helpers use. */
public final class RadioBinding {
    public final FrameLayout root;
    public final TextView textDeviceAddress;
    public final TextView textStatus;
    public final LinearLayout channelList;
    public final GelombangSuaraView waveform;
    public final ScrollView scrollMembers;
    public final LinearLayout panelProvisioning;
    public final LinearLayout panelChannelPicker;
    public final LinearLayout updateBanner;
    public final TextView updateText;
    public final TextView channelName;
    public final TextView connectionStatus;
    public final TextView speakerText;
    public final TextView transmitStatus;
    public final TextView textUsername;
    public final View connectionDot;
    public final View transmitDot;

    public RadioBinding(FrameLayout root, TextView textDeviceAddress, TextView textStatus, LinearLayout channelList,
            GelombangSuaraView waveform, ScrollView scrollMembers, LinearLayout panelProvisioning,
            LinearLayout panelChannelPicker, LinearLayout updateBanner, TextView updateText, TextView channelName,
            TextView connectionStatus, TextView speakerText, TextView transmitStatus, TextView textUsername,
            View connectionDot, View transmitDot) {
        this.root = root;
        this.textDeviceAddress = textDeviceAddress;
        this.textStatus = textStatus;
        this.channelList = channelList;
        this.waveform = waveform;
        this.scrollMembers = scrollMembers;
        this.panelProvisioning = panelProvisioning;
        this.panelChannelPicker = panelChannelPicker;
        this.updateBanner = updateBanner;
        this.updateText = updateText;
        this.channelName = channelName;
        this.connectionStatus = connectionStatus;
        this.speakerText = speakerText;
        this.transmitStatus = transmitStatus;
        this.textUsername = textUsername;
        this.connectionDot = connectionDot;
        this.transmitDot = transmitDot;
    }
}
