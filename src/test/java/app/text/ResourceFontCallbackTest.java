/*
 * Checks the two outcomes of ResourceFontCallback, which reaches a CollapsingTextHelper through a
 * ContentHolder and a TypefaceTarget. A setWeight call makes the fallback typeface given to the
 * constructor the collapsed typeface. Once cancelled is true, a later onTypefaceLoaded leaves that
 * typeface in place.
 */
package app.text;

import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.view.View;

import com.google.android.material.internal.CollapsingTextHelper;

import app.link.ContentHolder;
import app.widget.TypefaceTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceFontCallbackTest {

    @Test
    public void failedFontFallsBackAndCancelledCallbackDoesNothing() {
        CollapsingTextHelper helper = new CollapsingTextHelper(new View(RuntimeEnvironment.getApplication()));
        ResourceFontCallback callback =
                new ResourceFontCallback(new ContentHolder(0, new TypefaceTarget(helper)), Typeface.MONOSPACE);

        // setWeight acts as the failure path here: it must install the MONOSPACE fallback.
        callback.setWeight(1);
        assertSame(Typeface.MONOSPACE, helper.getCollapsedTypeface());

        // The flag is set directly on the field; with it true, delivering SERIF must not replace
        // the MONOSPACE fallback.
        callback.cancelled = true;
        callback.onTypefaceLoaded(Typeface.SERIF, false);
        assertSame(Typeface.MONOSPACE, helper.getCollapsedTypeface());
    }
}
