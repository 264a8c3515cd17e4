/*
 * Saves a map from path strings to member lists into the private preferences file anggota_grup, as
 * one JSON string under the key daftar.
 */
package app.provisioning;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class GroupStore {
    public final SharedPreferences groupPrefs;

    public GroupStore(Context context) {
        this.groupPrefs = context.getSharedPreferences("anggota_grup", Context.MODE_PRIVATE);
    }

    /**
     * Each entry becomes an object with jalur set to the key and anggota set to the member list,
     * inside a top-level grup array; apply() replaces any earlier value.
     */
    public final void saveGroups(Map map) {
        try {
            Intrinsics.checkNotNullParameter(map, "grup");
            JSONArray array = new JSONArray();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String path = (String) entry.getKey();
                List members = (List) entry.getValue();
                array.put(new JSONObject().put("jalur", path).put("anggota", new JSONArray(members)));
            }
            this.groupPrefs.edit().putString("daftar", new JSONObject().put("grup", array).toString()).apply();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
