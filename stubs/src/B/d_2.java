// Stands for androidx.core.app.ActivityCompat.Api23Impl (library-private): c = shouldShowRequestPermissionRationale,
// handed on to the public ActivityCompat.shouldShowRequestPermissionRationale, which picks the same impl.
package B;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class d_2 {
    private d_2() {
    }

    public static boolean c(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
