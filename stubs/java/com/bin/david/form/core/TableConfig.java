// Stand-in for SmartTable's TableConfig (com.bin.david.form.core): how SmartTable draws its cells.
// This plain table has no title row and no row or column numbers, so those switches only hold a value.
package com.bin.david.form.core;

import android.graphics.Color;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;

public class TableConfig {
    private boolean showTableTitle = true;
    private boolean showXSequence = true;
    private boolean showYSequence = true;
    /**
     * SmartTable here pads all four sides of a cell by this value, while the real library pairs it
     * with a separate horizontal padding.
     */
    private int verticalPadding = 10;
    private LineStyle contentGridStyle = new LineStyle(1, Color.GRAY);
    private FontStyle contentStyle = new FontStyle(28, Color.BLACK);

    public boolean isShowTableTitle() {
        return showTableTitle;
    }

    public void setShowTableTitle(boolean show) {
        showTableTitle = show;
    }

    public boolean isShowXSequence() {
        return showXSequence;
    }

    public void setShowXSequence(boolean show) {
        showXSequence = show;
    }

    public boolean isShowYSequence() {
        return showYSequence;
    }

    public void setShowYSequence(boolean show) {
        showYSequence = show;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int padding) {
        verticalPadding = padding;
    }

    public LineStyle getContentGridStyle() {
        return contentGridStyle;
    }

    public void setContentGridStyle(LineStyle style) {
        contentGridStyle = style;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(FontStyle style) {
        contentStyle = style;
    }
}
