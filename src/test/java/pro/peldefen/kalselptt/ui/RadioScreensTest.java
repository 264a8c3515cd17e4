package pro.peldefen.kalselptt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import app.kiosk.ScreenTab;
import app.update.KeyNavigator;
import app.provisioning.ProvisioningManager;

/** The two key-driven radio screens without a running service: routing, tabs, the activation panel, the picker lock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioScreensTest {
    static final String READY = "{\"schema_version\":1,\"server\":{\"host\":\"127.0.0.1\",\"port\":64738},"
            + "\"identity\":{\"username_template\":\"U-{DEVICE_SERIAL}\",\"auth_mode\":\"none\"},"
            + "\"channel\":{\"auto_join_path\":\"Root/A\",\"allow_channel_switch\":false}}";

    private Context context;

    @Before
    public void setUp() {
        host.AndroidKeyStoreStandIn.install();
        context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), "android_id", "a1b2c3");
    }

    /** Runs the launcher with Build.MODEL set to model and opens the screen it routes to. */
    private <T extends Activity> T openThroughLauncher(String model, Class<T> expected) {
        ShadowBuild.setModel(model);
        Activity launcher = Robolectric.buildActivity(PeluncurActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void teloxModelOpensTheTeloxScreenAndItsTabsStepBothWays() {
        new ProvisioningManager(context).applyRaw(READY, "uji");
        TeloxRadioActivity telox = openThroughLauncher("TELOX TE390", TeloxRadioActivity.class);
        assertEquals(View.GONE, telox.binding.licenseOverlay.getVisibility());
        assertEquals("[GRUP]", telox.binding.tabGrup.getText().toString());
        press(telox, KeyEvent.KEYCODE_ENTER);
        press(telox, KeyEvent.KEYCODE_ENTER);
        assertEquals(context.getString(0x7f1001cb), telox.binding.channelInfo.getText().toString());

        press(telox, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(ScreenTab.PENGGUNA, telox.tabNavigator.currentTab);
        assertEquals("[PENGGUNA]", telox.binding.tabPengguna.getText().toString());
        assertEquals("GRUP", telox.binding.tabGrup.getText().toString());

        press(telox, KeyEvent.KEYCODE_DPAD_LEFT);
        press(telox, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(ScreenTab.HISTORI, telox.tabNavigator.currentTab);

        press(telox, KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, telox.binding.listPanel.getVisibility());
        assertEquals("HISTORI", telox.binding.listTitle.getText().toString());
        press(telox, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, telox.binding.listPanel.getVisibility());
        assertFalse(telox.isFinishing());
    }

    @Test
    public void tombolPickerShowsTheLockToastWhenSwitchingIsNotAllowed() {
        new ProvisioningManager(context).applyRaw(READY, "uji");
        RadioTombolActivity tombol = openThroughLauncher("PNC580", RadioTombolActivity.class);

        press(tombol, KeyEvent.KEYCODE_ENTER);

        assertEquals(View.GONE, tombol.binding.panelChannelPicker.getVisibility());
        assertEquals(context.getString(0x7f1001d0), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activationPanelShowsWhileNotProvisionedAndHoldsEveryKeyButBack() {
        TeloxRadioActivity telox = openThroughLauncher("telox", TeloxRadioActivity.class);
        assertEquals(View.VISIBLE, telox.binding.licenseOverlay.getVisibility());
        assertEquals(context.getString(0x7f100028), telox.binding.licenseMessage.getText().toString());
        assertFalse(telox.binding.deviceAddress.getText().toString().isEmpty());

        press(telox, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(telox, KeyEvent.KEYCODE_3);
        assertEquals(ScreenTab.GRUP, telox.tabNavigator.currentTab);
        assertEquals(ScreenTab.UTAMA, telox.tabNavigator.mode);
        assertFalse(telox.isFinishing());

        press(telox, KeyEvent.KEYCODE_BACK);
        assertTrue(telox.isFinishing());
    }

    @Test
    public void updatePromptFromTheUpdateHostOpensThePackageOnEnter() throws Exception {
        new ProvisioningManager(context).applyRaw(READY, "uji");
        File dir = Files.createTempDirectory("pembaruan").toFile();
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        String apk = "http://127.0.0.1:" + port + "/kalselptt-3.2.5.apk";
        Files.write(new File(dir, "versi.json").toPath(), ("{\"versionCode\":325,\"versionName\":\"3.2.5\",\"url\":\"" + apk
                + "\",\"size\":5242880,\"notes\":\"uji\"}").getBytes(StandardCharsets.UTF_8));
        Process host = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/update/UpdateServer.java",
                String.valueOf(port), dir.getPath()).redirectErrorStream(true).start();
        try {
            host.getInputStream().read();
            context.getSharedPreferences(KeyNavigator.PREFS, 0).edit()
                    .putString(KeyNavigator.KEY_ADDRESS, "http://127.0.0.1:" + port + "/versi.json").commit();
            TeloxRadioActivity telox = openThroughLauncher("telox", TeloxRadioActivity.class);
            long deadline = System.currentTimeMillis() + 10000L;
            while (telox.binding.overlay.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50L);
            }
            assertEquals("Versi baru 3.2.5 tersedia.", telox.binding.overlayText.getText().toString());

            press(telox, KeyEvent.KEYCODE_ENTER);
            shadowOf(Looper.getMainLooper()).idle();

            Intent view = shadowOf(telox).getNextStartedActivity();
            while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
                view = shadowOf(telox).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(apk, view.getDataString());
            assertEquals(View.GONE, telox.binding.overlay.getVisibility());
        } finally {
            host.destroy();
        }
    }
}
