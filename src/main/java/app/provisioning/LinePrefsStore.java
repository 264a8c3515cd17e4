package app.provisioning;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class LinePrefsStore {
    public final SharedPreferences prefs;

    /**
     * Kind 1 opens "earpiece_ptt" and any other kind "identitas-petugas". The application context
     * keeps the store from holding an Activity.
     */
    public LinePrefsStore(Context context, int kind) {
        switch (kind) {
            case 1:
                this.prefs = context.getApplicationContext().getSharedPreferences("earpiece_ptt", Context.MODE_PRIVATE);
                return;
            default:
                this.prefs = context.getApplicationContext().getSharedPreferences("identitas-petugas", Context.MODE_PRIVATE);
                return;
        }
    }

    // Reads a newline-separated value stored under the key, skipping blank lines.
    public List getLines(String key) {
        SharedPreferences prefs = this.prefs;
        ArrayList list = null;
        String string = prefs.getString(key, null);
        if (string != null) {
            Iterable lines = StringsKt.split(string, new char[]{'\n'}, false, 0);
            list = new ArrayList<>();
            for (Object line : lines) {
                if (!StringsKt.isBlank((String) line)) {
                    list.add(line);
                }
            }
        }
        // An absent key yields emptyList(), while a stored value made only of blank lines yields a
        // new empty ArrayList.
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        return list;
    }
}
