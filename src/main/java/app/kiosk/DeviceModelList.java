/*
 * Holds a fixed-size, array-backed list of two device model name strings.
 */
package app.kiosk;

import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class DeviceModelList {
    public static final List models = ArraysKt.asList(new String[]{"telox", "bq520"});
}
