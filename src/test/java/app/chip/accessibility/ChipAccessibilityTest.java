/*
 * Robolectric tests of the chip's accessibility helper and outline provider. Each test builds a
 * laid-out chip with text and a visible close icon. The first checks which virtual views the
 * helper lists, the close icon's description and click action, and how that list changes when the
 * close listener is removed. The second checks that the outline copies the chip drawable's bounds.
 */
package app.chip.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import com.google.android.material.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChipAccessibilityTest {

    /**
     * Builds the chip under a Material light theme so its styled attributes resolve. It is then
     * measured and laid out, so the close icon has bounds before the helper or the provider reads
     * them.
     */
    private static Chip chip() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light);
        Chip chip = new Chip(context);
        chip.setText("Alpha");
        chip.setCloseIconVisible(true);
        chip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        chip.layout(0, 0, chip.getMeasuredWidth(), chip.getMeasuredHeight());
        return chip;
    }

    @Test
    public void closeIconIsAClickableVirtualViewOnlyWithAListener() {
        Chip chip = chip();
        // A one-slot array lets the lambda count clicks, because a local captured by a lambda must
        // be effectively final.
        int[] closeClicks = {0};
        chip.setOnCloseIconClickListener(v -> closeClicks[0]++);
        ChipAccessibilityHelper helper = new ChipAccessibilityHelper(chip, chip);

        ArrayList<Integer> ids = new ArrayList<>();
        helper.getVisibleVirtualViews(ids);
        // Virtual view 1 is the close icon, as its description below shows. It is listed only
        // while a close listener is set; the end of this test drops it to just 0.
        assertEquals(Arrays.asList(0, 1), ids);

        AccessibilityNodeProviderCompat provider = helper.getAccessibilityNodeProvider(chip);
        AccessibilityNodeInfoCompat node = provider.createAccessibilityNodeInfo(1);
        assertEquals(chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, "Alpha"),
                node.getContentDescription().toString());
        assertTrue(node.getActionList().contains(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK));
        // Performing the click on virtual view 1 through the provider must reach the close
        // listener exactly once.
        assertTrue(provider.performAction(1, AccessibilityNodeInfoCompat.ACTION_CLICK, null));
        assertEquals(1, closeClicks[0]);

        chip.setOnCloseIconClickListener(null);
        ids.clear();
        helper.getVisibleVirtualViews(ids);
        assertEquals(Arrays.asList(0), ids);
    }

    @Test
    public void outlineComesFromTheChipDrawable() {
        Chip chip = chip();
        // Fixed drawable bounds of 100 by 32 make the expected outline rect independent of the
        // chip's measured size.
        chip.getChipDrawable().setBounds(0, 0, 100, 32);
        Outline outline = new Outline();
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        Rect bounds = new Rect();
        assertTrue(outline.getRect(bounds));
        assertEquals(new Rect(0, 0, 100, 32), bounds);
    }
}
