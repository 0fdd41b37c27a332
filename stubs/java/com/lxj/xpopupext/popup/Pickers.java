// Part of the XPopupExt stand-in: the wheel columns its pickers are made of.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

final class Pickers {
    private Pickers() {}

    /** A column of {@code values} (numbers min..max when values is null) added to {@code row}. */
    static NumberPicker column(LinearLayout row, String[] values, int min, int max, int value) {
        Context context = row.getContext();
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (values != null) fill(picker, values, value);
        else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(value);
        }
        picker.setWrapSelectorWheel(false);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Gives the column new texts, showing {@code value} (clamped). */
    static void fill(NumberPicker picker, String[] values, int value) {
        picker.setDisplayedValues(null); // the old texts may be fewer than the new maximum
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(values.length - 1, 0));
        picker.setDisplayedValues(values.length == 0 ? new String[] {""} : values);
        picker.setValue(Math.max(0, Math.min(value, values.length - 1)));
    }
}
