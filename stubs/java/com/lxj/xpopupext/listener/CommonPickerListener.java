// Stand-in for XPopupExt's list-picker listener (com.lxj.xpopupext.listener).
package com.lxj.xpopupext.listener;

public interface CommonPickerListener {
    void onItemSelected(int index, String data);

    void onCancel();
}
