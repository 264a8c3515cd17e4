/*
 * Holds a fixed-size list of five model name strings, one of which also appears in
 * DeviceModelList.
 */
package app.kiosk;

import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class ExtendedDeviceModelList {
    public static final List models = ArraysKt.asList(new String[]{"pnc580", "pnc-580", "pnc360", "mnc360", "bq520"});
}
