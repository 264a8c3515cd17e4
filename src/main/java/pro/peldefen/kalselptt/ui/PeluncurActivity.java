package pro.peldefen.kalselptt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

import app.kiosk.DeviceModelList;
import app.kiosk.ExtendedDeviceModelList;

/** The launcher: opens the screen that fits the device model (Build.MODEL), then closes. */
public final class PeluncurActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, screenFor(Build.MODEL)));
        finish();
    }

    /** Telox radios get the Telox screen, the other key radios the Tombol screen, every other device the kiosk. */
    public static Class<? extends Activity> screenFor(String model) {
        String m = model == null ? "" : model.toLowerCase(Locale.ROOT);
        if (matches(DeviceModelList.models, m)) {
            return TeloxRadioActivity.class;
        }
        if (matches(ExtendedDeviceModelList.models, m)) {
            return RadioTombolActivity.class;
        }
        return KioskActivity.class;
    }

    private static boolean matches(List<?> models, String model) {
        for (Object name : models) {
            if (model.contains((String) name)) {
                return true;
            }
        }
        return false;
    }
}
