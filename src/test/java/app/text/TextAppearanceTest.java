/*
 * Tests TextAppearance loaded from Material's Body1 text appearance. Applying its draw state to a
 * TextPaint sets the text size and letter spacing and reports the paint's typeface to the callback
 * synchronously. An AppearanceFontCallback that receives a font later stores it on the appearance
 * and forwards it with sync false, while a failure code is passed through to setWeight. Recorder
 * captures what each callback receives.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

import app.license.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextAppearanceTest {

    /**
     * An AppUtils subclass that keeps the last typeface and sync flag from onTypefaceLoaded and
     * the last setWeight argument, which these tests read as the failure reason.
     */
    static final class Recorder extends AppUtils {
        Typeface typeface;
        boolean sync;
        int failure;

        Recorder() {
            super(0);
        }

        @Override
        public void onTypefaceLoaded(Typeface typeface, boolean sync) {
            this.typeface = typeface;
            this.sync = sync;
        }

        @Override
        public void setWeight(int reason) {
            this.failure = reason;
        }
    }

    private static Context context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
    }

    @Test
    public void styleSetsSizeSpacingAndTypefaceOfThePaint() {
        Context context = context();
        TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Body1);
        TextPaint paint = new TextPaint();
        Recorder callback = new Recorder();

        appearance.applyDrawState(context, paint, callback);

        // Body1's size is 16 sp; converting with the device metrics and comparing in pixels keeps
        // the check independent of density and font scale.
        float sixteenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        assertEquals(sixteenSp, paint.getTextSize(), 0.01f);
        // 0.03125 is the style's letter spacing in ems, matched to within 1e-5.
        assertEquals(0.03125f, paint.getLetterSpacing(), 1e-5f);
        // The callback must receive the very Typeface object now set on the paint, and sync true
        // shows it arrived during applyDrawState itself.
        assertSame(paint.getTypeface(), callback.typeface);
        assertTrue(callback.sync);
    }

    @Test
    public void fontDeliveredLaterIsCachedAndPassedOn() {
        TextAppearance appearance = new TextAppearance(context(), R.style.TextAppearance_MaterialComponents_Body1);
        Recorder callback = new Recorder();
        AppearanceFontCallback fontCallback = new AppearanceFontCallback(appearance, callback);

        // A later delivery marks the appearance loaded and forwards the typeface the appearance
        // stored, not necessarily SERIF itself, with sync false.
        fontCallback.onFontRetrieved(Typeface.SERIF);
        assertTrue(appearance.fontLoaded);
        assertSame(appearance.typeface, callback.typeface);
        assertFalse(callback.sync);

        // The failure code must reach the callback's setWeight unchanged.
        fontCallback.onFontRetrievalFailed(-3);
        assertEquals(-3, callback.failure);
    }
}
