package app.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.license.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** The activation gate of the screens: licence check, events, and the dashboard fetch as built. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseGateTest {
    private Context context;
    private ProvisioningManager manager;
    private final List<Object> events = new ArrayList<>();
    private LicenseGate gate;

    @Before
    public void setUp() {
        host.AndroidKeyStoreStandIn.install();
        context = RuntimeEnvironment.getApplication();
        manager = new ProvisioningManager(context);
        androidx.lifecycle.o_2 scope = new androidx.lifecycle.o_2() {
            @Override
            public CoroutineContext getCoroutineContext() {
                return Dispatchers.getUnconfined();
            }
        };
        gate = AppUtils.buildDeviceSession(context, scope, manager, event -> {
            events.add(event);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void unreadableLicenceIsDenied() {
        assertFalse(gate.redeemLicense("BUKAN-LISENSI"));

        assertEquals(List.of(new LicenseDenied("Kode lisensi tidak terbaca.")), events);
        assertEquals(NotProvisioned.instance, manager.current());
    }

    @Test
    public void licenceForThisDeviceWithoutAValidSignatureIsDenied() throws Exception {
        String payload = new JSONObject().put("kodePerangkat", DeviceAddress.deviceMacAddress(context)).put("unit", "Pos 3")
                .put("provisioning", new JSONObject(ProvisioningManagerTest.VALID)).toString();
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String licence = Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(new byte[64], flags);

        assertFalse(gate.redeemLicense(licence));

        assertEquals(List.of(new LicenseDenied("Tanda tangan lisensi tidak sah.")), events);
        assertEquals(NotProvisioned.instance, manager.current());
    }

    @Test
    public void withoutADashboardAddressTheJobAsksNothingAndEnds() {
        gate.startJob();

        assertNull(gate.job);
        assertEquals(List.of(), events);
    }
}
