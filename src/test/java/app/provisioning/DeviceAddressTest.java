package app.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device code shown on the licence panel and sent as kodePerangkat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceAddressTest {

    @Test
    public void deviceCodeIsAStableSixByteMac() {
        Context context = RuntimeEnvironment.getApplication();

        String code = DeviceAddress.deviceMacAddress(context);

        assertTrue(code, code.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        assertEquals(code, DeviceAddress.deviceMacAddress(context));
    }
}
