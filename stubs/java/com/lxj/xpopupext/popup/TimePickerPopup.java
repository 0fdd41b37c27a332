// Stand-in for XPopupExt's TimePickerPopup (com.lxj.xpopupext.popup): year and month wheels at the
// bottom of the screen, starting at the current month; the date given out is the 1st of that month.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopupext.listener.TimePickerListener;
import java.util.Calendar;
import java.util.Date;

public class TimePickerPopup extends BasePopupView {
    /** The columns shown; year-month is the one mode here. */
    public enum Mode { YM }

    private TimePickerListener listener;
    private NumberPicker year;
    private NumberPicker month;

    public TimePickerPopup(Context context) {
        super(context);
    }

    /**
     * The mode argument is ignored in this stub, which has YM as its one mode and always shows
     * year and month wheels; XPopupExt's TimePickerPopup has further modes and picks its columns
     * by the mode given.
     */
    public TimePickerPopup setMode(Mode mode) {
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener listener) {
        this.listener = listener;
        return this;
    }

    private Date selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        return calendar.getTime();
    }

    @Override
    protected View createContent() {
        LinearLayout panel = newPanel(Gravity.BOTTOM, null);
        panel.addView(newButtons(() -> dismissWith(() -> { if (listener != null) listener.onCancel(); }), () -> {
            Date date = selected();
            dismissWith(() -> { if (listener != null) listener.onTimeConfirm(date, this); });
        }));
        Calendar now = Calendar.getInstance();
        LinearLayout row = new LinearLayout(getContext());
        year = Pickers.column(row, null, 1970, now.get(Calendar.YEAR) + 10, now.get(Calendar.YEAR));
        month = Pickers.column(row, null, 1, 12, now.get(Calendar.MONTH) + 1);
        NumberPicker.OnValueChangeListener changed = (picker, oldValue, newValue) -> {
            if (listener != null) listener.onTimeChanged(selected());
        };
        year.setOnValueChangedListener(changed);
        month.setOnValueChangedListener(changed);
        panel.addView(row);
        return panel;
    }
}
