/*
 * Validates Bluetooth MAC strings and orders address lists. normalizeAddress turns raw text into a
 * canonical uppercase form or null, and filterAddresses puts one chosen address first in a capped
 * list.
 */
package audio2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class BluetoothAddresses
{
    public static final Regex MAC_PATTERN = new Regex("^[0-9A-F]{2}(:[0-9A-F]{2}){5}$");

    public static final Set<String> IGNORED_ADDRESSES = SetsKt.setOf(new String[]{"02:00:00:00:00:00", "00:00:00:00:00:00"});

    /**
     * Places address first, then every reported entry not equal to it, in reported order;
     * duplicates among the others are kept. Example: address A with reported [B, A, C] gives [A,
     * B, C]. The result is cut to at most eight entries.
     */
    public static List<String> filterAddresses(String address, List<String> reported) {
        List<String> insecure = CollectionsKt.listOf(address);

        ArrayList<String> others = new ArrayList<>();
        Iterator<String> iterator = reported.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (!Intrinsics.areEqual(item, address)) {
                others.add(item);
            }
        }

        List<String> removed =
                CollectionsKt.take(CollectionsKt.plus(insecure, others), 8);
        return removed;
    }

    public static String normalizeAddress(String address)
    {
        if (address == null)
        {
            return null;
        }
        else
        {
            // Trimming and uppercasing with Locale.ROOT come before the pattern check, so "
            // aa:bb:cc:dd:ee:ff " becomes "AA:BB:CC:DD:EE:FF". Dash separators or wrong lengths
            // fail the regex and give null.
            String trimmed = StringsKt.trim(address).toString();
            if (trimmed == null)
            {
                return null;
            }
            else
            {
                trimmed = trimmed.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(trimmed, "toUpperCase(...)");
                
                String normalized = trimmed;

                // A well-formed address listed in IGNORED_ADDRESSES is also turned into null.
                return !BluetoothAddresses.MAC_PATTERN.matches(normalized) ?
                    null :
                    (BluetoothAddresses.IGNORED_ADDRESSES.contains(normalized) ? null : normalized);
            }
        }
    }
}
