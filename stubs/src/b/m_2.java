// Stands for androidx.activity.ComponentActivity: e = its access to Activity.onBackPressed (library-private),
// handed on to onBackPressed, whose dispatcher falls back to the same call.
package b;

import androidx.activity.ComponentActivity;

public abstract class m_2 extends ComponentActivity {
    public static void e(m_2 activity) {
        activity.onBackPressed();
    }
}
