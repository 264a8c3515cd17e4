// Stands for androidx.appcompat.widget.DropDownListView (library-private class): l = mResolveHoverRunnable;
// drawableStateChanged is opened up and handed on to ListView's.
package n;

import android.content.Context;
import android.widget.ListView;

public abstract class w0_2 extends ListView {
    public Runnable l;

    public w0_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
