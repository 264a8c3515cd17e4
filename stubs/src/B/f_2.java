// Stands for androidx.core.app.ActivityCompat.Api32Impl (library-private): a = shouldShowRequestPermissionRationale,
// handed on to the public ActivityCompat.shouldShowRequestPermissionRationale, which picks the same impl.
package B;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class f_2 {
    private f_2() {
    }

    public static boolean a(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
