/*
 * Checks the default mask of DialogUtils.showInfoDialog. With bit 256 set, the main-button
 * callback takes its default while the given second-button callback still runs and dismisses the
 * dialog. With mask 480 and only the main label given, the main button must still dismiss the
 * dialog.
 */
package app.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;
import pro.peldefen.kalselptt.R;

/** The kiosk's info dialog: its default mask keeps a given second-button callback and fills in the main one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUtilsTest {

    @Test
    public void aDefaultedMainCallbackKeepsTheSecondButtonsCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger later = new AtomicInteger();

        // onMain (bit 256) takes its default; onSecond is given.
        Dialog dialog = DialogUtils.showInfoDialog(activity, "IZIN", "Judul", "Isi", "OK", null, "Nanti",
                () -> {
                    later.incrementAndGet();
                    return Unit.INSTANCE;
                }, null, 256);
        // Runs pending main-looper work so the dialog's views are set up before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.kotakInfoCatatan).getVisibility());
        assertEquals("Nanti", ((TextView) dialog.findViewById(R.id.kotakInfoKedua)).getText().toString());

        // Tapping the second button must run its callback exactly once and also close the dialog.
        dialog.findViewById(R.id.kotakInfoKedua).performClick();
        assertEquals(1, later.get());
        assertFalse(dialog.isShowing());

        // Mask 480 is 256 + 128 + 64 + 32, so more parameters take their defaults than with 256
        // alone. With nothing but the main label given, the main button must still dismiss the
        // dialog.
        Dialog second = DialogUtils.showInfoDialog(activity, "IZIN", "Judul", "Isi", "OK", null, null, null, null, 480);
        second.findViewById(R.id.kotakInfoUtama).performClick();
        assertFalse(second.isShowing());
    }
}
