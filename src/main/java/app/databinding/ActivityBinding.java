package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import pro.peldefen.kalselptt.ui.GelombangSuaraView;

/** View binding of the Telox screen's layout (0x7f0c001e): the views the screen and its helpers use. */
public final class ActivityBinding {
    public final FrameLayout rootView;
    public final TextView deviceAddress;
    public final TextView licenseMessage;
    public final View selectionMarker;
    public final LinearLayout frame;
    public final TextView listTitle;
    public final TextView listCounter;
    public final TextView listSubtitle;
    public final LinearLayout listContainer;
    public final TextView listHint;
    public final GelombangSuaraView waveform;
    public final ScrollView listScroll;
    public final LinearLayout licenseOverlay;
    public final LinearLayout listPanel;
    public final LinearLayout overlay;
    public final TextView overlayText;
    public final TextView tabGrup;
    public final TextView tabHistori;
    public final TextView tabPengguna;
    public final TextView channelInfo;
    public final TextView channelName;
    public final TextView elapsedText;
    public final TextView statusText;
    public final TextView smallLabelText;
    public final TextView largeLabelText;
    public final TextView username;
    public final View pttButton;

    public ActivityBinding(FrameLayout rootView, TextView deviceAddress, TextView licenseMessage, View selectionMarker,
            LinearLayout frame, TextView listTitle, TextView listCounter, TextView listSubtitle,
            LinearLayout listContainer, TextView listHint, GelombangSuaraView waveform, ScrollView listScroll,
            LinearLayout licenseOverlay, LinearLayout listPanel, LinearLayout overlay, TextView overlayText,
            TextView tabGrup, TextView tabHistori, TextView tabPengguna, TextView channelInfo, TextView channelName,
            TextView elapsedText, TextView statusText, TextView smallLabelText, TextView largeLabelText,
            TextView username, View pttButton) {
        this.rootView = rootView;
        this.deviceAddress = deviceAddress;
        this.licenseMessage = licenseMessage;
        this.selectionMarker = selectionMarker;
        this.frame = frame;
        this.listTitle = listTitle;
        this.listCounter = listCounter;
        this.listSubtitle = listSubtitle;
        this.listContainer = listContainer;
        this.listHint = listHint;
        this.waveform = waveform;
        this.listScroll = listScroll;
        this.licenseOverlay = licenseOverlay;
        this.listPanel = listPanel;
        this.overlay = overlay;
        this.overlayText = overlayText;
        this.tabGrup = tabGrup;
        this.tabHistori = tabHistori;
        this.tabPengguna = tabPengguna;
        this.channelInfo = channelInfo;
        this.channelName = channelName;
        this.elapsedText = elapsedText;
        this.statusText = statusText;
        this.smallLabelText = smallLabelText;
        this.largeLabelText = largeLabelText;
        this.username = username;
        this.pttButton = pttButton;
    }
}
