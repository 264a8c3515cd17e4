package app.kiosk;

import java.util.List;

public abstract class ExtendedDeviceModelList {
    /**
     * "bq520" is also listed in DeviceModelList.
     */
    public static final List models = O0.g_2.u0(new String[]{"pnc580", "pnc-580", "pnc360", "mnc360", "bq520"});
}
