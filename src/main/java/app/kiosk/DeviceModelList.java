package app.kiosk;

import java.util.List;

public abstract class DeviceModelList {
    /**
     * "bq520" is also listed in ExtendedDeviceModelList.
     */
    public static final List models = O0.g_2.u0(new String[]{"telox", "bq520"});
}
