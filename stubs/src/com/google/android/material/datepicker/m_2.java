// Stands for com.google.android.material.datepicker.MaterialDatePicker (final): z = getDateSelector
// (library-private), handed on to the picker's arguments, where the library keeps the selector.
package com.google.android.material.datepicker;

public final class m_2 {
    public final MaterialDatePicker<?> picker;

    public m_2(MaterialDatePicker<?> picker) {
        this.picker = picker;
    }

    public DateSelector<?> z() {
        return picker.requireArguments().getParcelable("DATE_SELECTOR_KEY");
    }
}
