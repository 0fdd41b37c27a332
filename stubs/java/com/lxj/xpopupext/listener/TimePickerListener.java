// Stand-in for XPopupExt's time-picker listener (com.lxj.xpopupext.listener).
package com.lxj.xpopupext.listener;

import android.view.View;
import java.util.Date;

public interface TimePickerListener {
    void onTimeConfirm(Date date, View view);

    void onTimeChanged(Date date);

    void onCancel();
}
