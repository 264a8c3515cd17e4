// Stands for com.google.android.material.appbar.ViewOffsetHelper (library-private class): a = view,
// b = layoutTop, c = layoutLeft.
package com.google.android.material.datepicker;

import android.view.View;

public final class l_2 {
    public final View a;
    public int b;
    public int c;

    public l_2(View view) {
        this.a = view;
    }
}
