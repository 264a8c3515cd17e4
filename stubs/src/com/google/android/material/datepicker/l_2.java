// Stands for com.google.android.material.appbar.ViewOffsetHelper (library-private class), with its
// fields view, layoutTop and layoutLeft.
package com.google.android.material.datepicker;

import android.view.View;

public final class l_2 {
    public final View view;
    public int layoutTop;
    public int layoutLeft;

    public l_2(View view) {
        this.view = view;
    }
}
