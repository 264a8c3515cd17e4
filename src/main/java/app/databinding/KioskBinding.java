package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import pro.peldefen.kalselptt.R;

/** View binding of the kiosk screen's layout (activity_kiosk): the views the screen and its helpers use. */
public final class KioskBinding {
    public final FrameLayout root;
    public final View splashView;
    public final LinearLayout mainView;
    public final ImageView logo;
    public final TextView title;
    public final Button themeButton;
    public final LinearLayout statusCard;
    public final TextView statusText;
    public final TextView statusLabel;
    public final TextView directLineChip;
    public final LinearLayout provisionPanel;
    public final TextView provisionText;
    public final Button licenseRetry;
    public final TextView pageTitle;
    public final ScrollView pageScroll;
    public final LinearLayout pageContainer;
    public final TextView laneText;
    public final TextView textStatus;
    public final Button pttButton;
    public final Button tabRadio;
    public final Button tabGroup;
    public final Button tabUsers;
    public final Button tabHistory;
    public final Button tabSettings;

    private KioskBinding(View root) {
        this.root = (FrameLayout) root;
        this.splashView = find(root, R.id.kiosk_splash);
        this.mainView = find(root, R.id.kiosk_main);
        this.logo = find(root, R.id.kiosk_logo);
        this.title = find(root, R.id.kiosk_title);
        this.themeButton = find(root, R.id.kiosk_theme);
        this.statusCard = find(root, R.id.kiosk_status_card);
        this.statusText = find(root, R.id.kiosk_status_text);
        this.statusLabel = find(root, R.id.kiosk_status_label);
        this.directLineChip = find(root, R.id.kiosk_direct_line);
        this.provisionPanel = find(root, R.id.kiosk_provision);
        this.provisionText = find(root, R.id.kiosk_provision_text);
        this.licenseRetry = find(root, R.id.kiosk_license_retry);
        this.pageTitle = find(root, R.id.kiosk_page_title);
        this.pageScroll = find(root, R.id.kiosk_page_scroll);
        this.pageContainer = find(root, R.id.kiosk_page);
        this.laneText = find(root, R.id.kiosk_lane);
        this.textStatus = find(root, R.id.kiosk_text_status);
        this.pttButton = find(root, R.id.kiosk_ptt);
        this.tabRadio = find(root, R.id.kiosk_tab_radio);
        this.tabGroup = find(root, R.id.kiosk_tab_group);
        this.tabUsers = find(root, R.id.kiosk_tab_users);
        this.tabHistory = find(root, R.id.kiosk_tab_history);
        this.tabSettings = find(root, R.id.kiosk_tab_settings);
    }

    public static KioskBinding bind(View root) {
        return new KioskBinding(root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
