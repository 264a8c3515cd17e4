// Stands for androidx.emoji2.viewsintegration.EmojiEditTextHelper.HelperInternal19 (library-private), handed on
// to the public EmojiEditTextHelper, which sets up the same helper on the EditText.
package B0;

import android.widget.EditText;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

public final class p_2 {
    public final EmojiEditTextHelper helper;

    public p_2(EditText editText) {
        this.helper = new EmojiEditTextHelper(editText);
    }
}
