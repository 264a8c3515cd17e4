/*
 * Tracks the main-screen tab among GRUP, PENGGUNA and HISTORI, and a page index used on every
 * other screen; mode decides which one moveSelection changes.
 */
package app.kiosk;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class TabNavigator {
    public final List tabs = CollectionsKt.listOf(new ScreenTab[]{ScreenTab.GRUP, ScreenTab.PENGGUNA, ScreenTab.HISTORI});
    public ScreenTab mode;
    public ScreenTab currentTab;

    public int pageIndex;

    public TabNavigator() {
        mode = ScreenTab.UTAMA;
        currentTab = ScreenTab.GRUP;
    }

    /** Geser tab (melingkar) di layar utama, atau indeks halaman (dibatasi ke tepi) di layar lain. */
    public final void moveSelection(int arah, int ukuranHalaman) {
        if (mode == ScreenTab.UTAMA) {
            if (arah == 0) {
                return;
            }
            int index = tabs.indexOf(currentTab) + arah;
            int tabs = this.tabs.size();
            // Adding the size before the second modulo keeps negative steps in range. From GRUP at
            // index 0, a step of -1 gives ((-1 % 3) + 3) % 3 = 2, which is HISTORI.
            currentTab = (ScreenTab)this.tabs.get(((index % tabs) + tabs) % tabs);
        } else {
            if (ukuranHalaman <= 0) {
                pageIndex = 0;
            } else {
                // Even a step of 0 re-clamps the index here. pageIndex 4 moved by +1 with 5 pages
                // stays 4.
                pageIndex = RangesKt.coerceIn(pageIndex + arah, 0, ukuranHalaman - 1);
            }
        }
    }
}
