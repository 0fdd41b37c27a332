// Stand-in for SmartTable's view (com.bin.david.form.core): a plain table of text cells. The header
// row holds the @SmartColumn names of the row type's fields in column id order; each item is a row.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.bin.david.form.annotation.SmartColumn;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike the real SmartTable, which draws its cells on a canvas, this stub extends TableLayout and
 * builds TableRow and TextView children, so a test can read each cell's text.
 */
public class SmartTable<T> extends TableLayout {
    private final TableConfig config = new TableConfig();

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStretchAllColumns(true);
    }

    public TableConfig getConfig() {
        return config;
    }

    /** The table is shown at its natural size; zooming is not offered. */
    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
    }

    public void setData(List<T> data) {
        removeAllViews();
        if (data.isEmpty()) return;
        List<Field> fields = new ArrayList<>();
        for (Field field : data.get(0).getClass().getDeclaredFields()) {
            if (field.getAnnotation(SmartColumn.class) == null) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        fields.sort(Comparator.comparingInt(f -> f.getAnnotation(SmartColumn.class).id()));
        List<String> header = new ArrayList<>();
        for (Field field : fields) header.add(field.getAnnotation(SmartColumn.class).name());
        addRow(header);
        for (T item : data) {
            List<String> cells = new ArrayList<>();
            try {
                for (Field field : fields) cells.add(String.valueOf(field.get(item)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            addRow(cells);
        }
    }

    private void addRow(List<String> cells) {
        TableRow row = new TableRow(getContext());
        int padding = config.getVerticalPadding();
        for (String text : cells) {
            TextView cell = new TextView(getContext());
            cell.setText(text);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.getContentStyle().getTextSize());
            cell.setTextColor(config.getContentStyle().getTextColor());
            cell.setPadding(padding, padding, padding, padding);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(Math.max(1, Math.round(config.getContentGridStyle().getWidth())), config.getContentGridStyle().getColor());
            cell.setBackground(border);
            row.addView(cell);
        }
        addView(row);
    }
}
