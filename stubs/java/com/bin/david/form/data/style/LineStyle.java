// Stand-in for SmartTable's LineStyle (com.bin.david.form.data.style): grid line width in px and colour.
package com.bin.david.form.data.style;

public class LineStyle {
    private final float width;
    private final int color;

    public LineStyle(float width, int color) {
        this.width = width;
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
