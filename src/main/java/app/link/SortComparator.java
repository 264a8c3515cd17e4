/*
 * Packs several unrelated orderings into one Comparator, selected by the kind given to the
 * constructor. compare casts both arguments to the type that kind expects, so elements of another
 * type throw ClassCastException. Kinds 0 to 13 cover node paths, member names, view top edges,
 * interface preference, f0.m_2 fields, solver ids, last-seen times and recording times. Any other
 * kind orders views by elevation Z.
 */
package app.link;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.net.NetworkInterface;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.provisioning.DeviceAddress;
import app.history.Recording;
import app.connection.internal.SeenUser;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SortComparator implements Comparator {
    /**
     * Values outside 0 to 13, including negatives, fall to the Z-order default rather than
     * failing.
     */
    public final int kind;

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // compareValues puts a null path before any non-null one.
                return ComparisonsKt.compareValues(((NodeInfo) first).path, ((NodeInfo) second).path);
            case 1:
                return String.CASE_INSENSITIVE_ORDER.compare(((VoiceMember) first).name, ((VoiceMember) second).name);
            case 2:
                // Ascending by top edge: a view at top 10 sorts before one at 40.
                return ((View) first).getTop() - ((View) second).getTop();
            case 3:
                // Ranks each interface by the index of its lower-cased name in
                // DeviceAddress.preferredInterfaces. A name missing from that list, or a null
                // name, gets the list size, so it sorts after every listed one and ties with other
                // unlisted ones. With a two-name list, an unlisted interface ranks 2.
                NetworkInterface networkInterface = (NetworkInterface) first;
                List list = DeviceAddress.preferredInterfaces;
                String name = networkInterface.getName();
                String lowerName = null;
                if (name != null) {
                    // Locale.ROOT keeps the lower-casing the same whatever the device language.
                    lowerName = name.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerName, "toLowerCase(...)");
                }
                Intrinsics.checkNotNullParameter(list, "<this>");
                int indexOf = list.indexOf(lowerName);
                if (indexOf < 0) {
                    indexOf = list.size();
                }
                String name2 = ((NetworkInterface) second).getName();
                String lowerName2 = null;
                if (name2 != null) {
                    lowerName2 = name2.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerName2, "toLowerCase(...)");
                }
                int indexOf2 = list.indexOf(lowerName2);
                if (indexOf2 < 0) {
                    indexOf2 = list.size();
                }
                return ComparisonsKt.compareValues(indexOf, indexOf2);
            case 4:
                f0.m_2 firstTask = (f0.m_2) first;
                f0.m_2 secondTask = (f0.m_2) second;
                // Entries whose d is null sort after those with d set. Among the rest, a true a
                // comes first, then larger b, then smaller c, so with equal a, a b of 5 sorts
                // before a b of 2.
                boolean firstDetached = firstTask.d == null;
                if (firstDetached != (secondTask.d == null)) {
                    return firstDetached ? 1 : -1;
                }
                boolean firstImmediate = firstTask.a;
                if (firstImmediate == secondTask.a) {
                    int distanceDiff = secondTask.b - firstTask.b;
                    if (distanceDiff != 0) {
                        return distanceDiff;
                    }
                    int positionDiff = firstTask.c - secondTask.c;
                    if (positionDiff != 0) {
                        return positionDiff;
                    }
                    return 0;
                }
                if (firstImmediate) {
                    return -1;
                }
                return 1;
            case 5:
                solver.SolverItem firstEntry = (solver.SolverItem) first;
                solver.SolverItem secondEntry = (solver.SolverItem) second;
                return firstEntry.id - secondEntry.id;
            case 6:
                // Ascending by lastSeenAtMs, smallest first.
                return ComparisonsKt.compareValues(((SeenUser) first).lastSeenAtMs, ((SeenUser) second).lastSeenAtMs);
            case 7:
                // Kinds 7 and 8 sort by the last-seen time in descending order.
                return ComparisonsKt.compareValues(((SeenUser) second).lastSeenAtMs, ((SeenUser) first).lastSeenAtMs);
            case 8:
                return ComparisonsKt.compareValues(((SeenUser) second).lastSeenAtMs, ((SeenUser) first).lastSeenAtMs);
            case 9:
                // Kinds 9, 10 and 13 order recordings by mulaiMs ascending. Kinds 11 and 12 swap
                // the arguments to sort descending.
                return ComparisonsKt.compareValues(((Recording) first).mulaiMs, ((Recording) second).mulaiMs);
            case 10:
                return ComparisonsKt.compareValues(((Recording) first).mulaiMs, ((Recording) second).mulaiMs);
            case 11:
                return ComparisonsKt.compareValues(((Recording) second).mulaiMs, ((Recording) first).mulaiMs);
            case 12:
                return ComparisonsKt.compareValues(((Recording) second).mulaiMs, ((Recording) first).mulaiMs);
            case 13:
                return ComparisonsKt.compareValues(((Recording) first).mulaiMs, ((Recording) second).mulaiMs);
            // Views with a larger ViewCompat.getZ value sort first, and equal values tie.
            default:
                float firstZ = ViewCompat.getZ((View) first);
                float secondZ = ViewCompat.getZ((View) second);
                if (firstZ > secondZ) {
                    return -1;
                }
                return firstZ < secondZ ? 1 : 0;
        }
    }

    public SortComparator(int kind) {
        this.kind = kind;
    }
}
