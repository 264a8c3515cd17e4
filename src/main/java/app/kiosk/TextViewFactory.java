/*
 * Builds plain TextViews in one shared style, with color kk_text_2, 13sp text and 1.3 line
 * spacing. The two methods differ only in where the text comes from and in their padding.
 */
package app.kiosk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import pro.peldefen.kalselptt.R;

import androidx.core.content.ContextCompat;

public final class TextViewFactory {

    public final Context context;
    public final LayoutInflater inflater;

    public TextViewFactory(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    public final TextView createResTextView(int resId) {
        TextView textView = new TextView(this.context);
        textView.setText(resId);
        Context textColor$receiver = textView.getContext();
        textView.setTextColor(ContextCompat.getColor(textColor$receiver, R.color.kk_text_2));
        // setTextSize(float) uses sp units, so the size follows the user's font scale.
        textView.setTextSize(13.0f);
        textView.setLineSpacing(0f, 1.3f);
        // 14dp of bottom padding is converted to pixels using density and truncated by the cast,
        // so density 2.75 gives 38.5, stored as 38.
        textView.setPadding(0, 0, 0, (int)(14 * textView.getContext().getResources().getDisplayMetrics().density));
        return textView;
    }

    public final TextView createTextView(String text) {
        TextView textView = new TextView(this.context);
        textView.setText(text);
        Context textColor$receiver = textView.getContext();
        textView.setTextColor(ContextCompat.getColor(textColor$receiver, R.color.kk_text_2));
        textView.setTextSize(13.0f);
        textView.setLineSpacing(0f, 1.3f);
        // 8dp top and 6dp bottom padding
        float density = textView.getContext().getResources().getDisplayMetrics().density;
        // The int cast truncates here too, so at density 1.5 the 8dp top becomes 12 and the 6dp
        // bottom becomes 9.
        textView.setPadding(0, (int)(8 * density), 0, (int)(6 * density));
        return textView;
    }
}
