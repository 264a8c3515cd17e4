// Stands for androidx.core.widget.ListViewCompat: b = scrollListBy.
package R;

import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

public final class h_2 {
    private h_2() {
    }

    public static void b(ListView listView, int y) {
        ListViewCompat.scrollListBy(listView, y);
    }
}
