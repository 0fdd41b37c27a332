// Stand-in for TitleBar (com.hjq.bar): a bar with a back arrow on the left, a centred title and a
// text on the right. Reads the `title` and `rightTitle` attributes (stubs/res/values/attrs.xml).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.lanlabex.cc.apps.im.R;

public class TitleBar extends FrameLayout {
    private static ITitleBarStyle defaultStyle = new ITitleBarStyle() {};

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public static void setDefaultStyle(ITitleBarStyle style) {
        defaultStyle = style;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ITitleBarStyle style = defaultStyle;
        int barHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        int padding = barHeight / 4;
        if (getBackground() == null) setBackground(style.getTitleBarBackground(context));

        leftView = newText(context, Gravity.START | Gravity.CENTER_VERTICAL, barHeight, padding);
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(style.getBackButtonDrawable(context), null, null, null);
        leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(this); });

        titleView = newText(context, Gravity.CENTER, barHeight, padding);
        ((LayoutParams) titleView.getLayoutParams()).setMargins(barHeight, 0, barHeight, 0);
        titleView.setTextColor(style.getTitleColor(context));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(this); });

        rightView = newText(context, Gravity.END | Gravity.CENTER_VERTICAL, barHeight, padding);
        rightView.setTextColor(style.getRightTitleColor(context));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(this); });

        // Only these two attributes are read here; the library's TitleBar also reads others, such
        // as a left title and the bottom line's visibility, and those are ignored in this stub.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(a.getText(R.styleable.TitleBar_title));
        setRightTitle(a.getText(R.styleable.TitleBar_rightTitle));
        a.recycle();
    }

    private TextView newText(Context context, int gravity, int height, int padding) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, height, gravity));
        return view;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightTitle(CharSequence title) {
        rightView.setText(title);
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }
}
