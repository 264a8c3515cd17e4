// Stands for androidx.appcompat.widget.AppCompatRadioButton.
package n;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public abstract class C_2 extends AppCompatRadioButton {
    public C_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
