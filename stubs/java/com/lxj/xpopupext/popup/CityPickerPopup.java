// Stand-in for XPopupExt's CityPickerPopup (com.lxj.xpopupext.popup): province, city and district
// wheels at the bottom of the screen, over a small built-in table.
package com.lxj.xpopupext.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopupext.listener.CityPickerListener;

/**
 * Only the provinces in TABLE can be picked, while the library's picker loads the full province,
 * city and district list.
 */
public class CityPickerPopup extends BasePopupView {
    /** Each row: a province, then "city:district,district,..." per city. */
    private static final String[][] TABLE = {
        {"北京市", "北京市:东城区,西城区,朝阳区,海淀区"},
        {"上海市", "上海市:黄浦区,徐汇区,浦东新区"},
        {"广东省", "广州市:天河区,越秀区,海珠区", "深圳市:福田区,南山区,宝安区"},
        {"浙江省", "杭州市:上城区,西湖区,滨江区", "宁波市:海曙区,江北区"},
        {"四川省", "成都市:锦江区,青羊区,武侯区"},
    };

    private CityPickerListener listener;
    private NumberPicker province;
    private NumberPicker city;
    private NumberPicker area;

    public CityPickerPopup(Context context) {
        super(context);
    }

    public CityPickerPopup setCityPickerListener(CityPickerListener listener) {
        this.listener = listener;
        return this;
    }

    private static String[] provinces() {
        String[] names = new String[TABLE.length];
        for (int i = 0; i < TABLE.length; i++) names[i] = TABLE[i][0];
        return names;
    }

    private static String[] cities(int p) {
        String[] names = new String[TABLE[p].length - 1];
        for (int i = 0; i < names.length; i++) names[i] = TABLE[p][i + 1].split(":")[0];
        return names;
    }

    private static String[] areas(int p, int c) {
        return TABLE[p][c + 1].split(":")[1].split(",");
    }

    private String text(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    @Override
    protected View createContent() {
        LinearLayout panel = newPanel(Gravity.BOTTOM, null);
        panel.addView(newButtons(() -> dismissWith(() -> { if (listener != null) listener.onCancel(); }), () -> {
            String p = text(province), c = text(city), a = text(area);
            dismissWith(() -> { if (listener != null) listener.onCityConfirm(p, c, a, this); });
        }));
        LinearLayout row = new LinearLayout(getContext());
        province = Pickers.column(row, provinces(), 0, 0, 0);
        city = Pickers.column(row, cities(0), 0, 0, 0);
        area = Pickers.column(row, areas(0, 0), 0, 0, 0);
        province.setOnValueChangedListener((picker, oldValue, newValue) -> {
            Pickers.fill(city, cities(newValue), 0);
            Pickers.fill(area, areas(newValue, 0), 0);
            changed();
        });
        city.setOnValueChangedListener((picker, oldValue, newValue) -> {
            Pickers.fill(area, areas(province.getValue(), newValue), 0);
            changed();
        });
        area.setOnValueChangedListener((picker, oldValue, newValue) -> changed());
        panel.addView(row);
        return panel;
    }

    private void changed() {
        if (listener != null) listener.onCityChange(text(province), text(city), text(area));
    }
}
