package audio2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class BluetoothAddresses
{
    /**
     * Only uppercase hex pairs match, so callers must uppercase first.
     */
    public static final i1.f_2 MAC_PATTERN = new i1.f_2("^[0-9A-F]{2}(:[0-9A-F]{2}){5}$");

    public static final Set<String> IGNORED_ADDRESSES = H0.h_2.j0(new String[]{"02:00:00:00:00:00", "00:00:00:00:00:00"});

    public static List<String> filterAddresses(String address, List<String> reported) {
        List<String> insecure = H0.h_2.T(address);

        ArrayList<String> others = new ArrayList<>();
        // others keeps every reported entry not equal to address, in their original order.
        Iterator<String> iterator = reported.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (!b1.j_2.a(item, address)) {
                others.add(item);
            }
        }

        List<String> removed =
                O0.h_2.K0(8, O0.h_2.G0(insecure, others));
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
            String trimmed = i1.h_2.l0(address).toString();
            if (trimmed == null)
            {
                return null;
            }
            else
            {
                // Locale.ROOT keeps the uppercasing independent of the device locale.
                trimmed = trimmed.toUpperCase(Locale.ROOT);
                b1.j_2.d(trimmed, "toUpperCase(...)");
                
                String normalized = trimmed;

                // Null is returned for anything not shaped like a MAC, and for the two listed
                // addresses.
                return !BluetoothAddresses.MAC_PATTERN.a(normalized) ?
                    null :
                    (BluetoothAddresses.IGNORED_ADDRESSES.contains(normalized) ? null : normalized);
            }
        }
    }
}
