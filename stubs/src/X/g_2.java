// Stands for androidx.emoji2.viewsintegration.EmojiTextViewHelper.HelperInternal19 (library-private), handed on
// to the public EmojiTextViewHelper, which sets up the same helper on the TextView.
package X;

import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public final class g_2 {
    public final EmojiTextViewHelper helper;

    public g_2(TextView textView) {
        this.helper = new EmojiTextViewHelper(textView);
    }
}
