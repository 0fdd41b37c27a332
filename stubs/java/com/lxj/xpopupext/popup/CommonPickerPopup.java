// Stand-in for XPopupExt's CommonPickerPopup (com.lxj.xpopupext.popup): one wheel of texts at the
// bottom of the screen, with cancel and confirm.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopupext.listener.CommonPickerListener;
import java.util.ArrayList;
import java.util.List;

public class CommonPickerPopup extends BasePopupView {
    private List<String> data = new ArrayList<>();
    private int currentItem;
    private CommonPickerListener listener;
    private NumberPicker picker;

    public CommonPickerPopup(Context context) {
        super(context);
    }

    public CommonPickerPopup setPickerData(List<String> data) {
        this.data = new ArrayList<>(data);
        return this;
    }

    public int getCurrentItem() {
        return picker != null ? picker.getValue() : currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        if (picker != null) picker.setValue(currentItem);
    }

    public CommonPickerPopup setCommonPickerListener(CommonPickerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected View createContent() {
        LinearLayout panel = newPanel(Gravity.BOTTOM, null);
        panel.addView(newButtons(() -> dismissWith(() -> { if (listener != null) listener.onCancel(); }), () -> {
            int index = picker.getValue();
            dismissWith(() -> { if (listener != null && index < data.size()) listener.onItemSelected(index, data.get(index)); });
        }));
        LinearLayout row = new LinearLayout(getContext());
        picker = Pickers.column(row, data.toArray(new String[0]), 0, 0, currentItem);
        panel.addView(row);
        return panel;
    }
}
