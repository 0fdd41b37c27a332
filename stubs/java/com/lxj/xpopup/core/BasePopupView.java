// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a dimmed full-screen layer added to
// the activity's decor view, holding the popup's own view. Its view is made and onCreate runs at
// the first show; dismissing removes the layer and runs onDestroy (so does the activity's end).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePopupView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setClickable(true); // the dim layer keeps touches away from the screen below
    }

    /** The popup's own view, placed by its FrameLayout.LayoutParams when it has them, else centred. */
    protected abstract View createContent();

    protected void onCreate() {}

    protected void onDestroy() {}

    public BasePopupView show() {
        onMain(() -> {
            Activity activity = findActivity(getContext());
            if (getParent() != null || activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            if (!created) {
                removeAllViews();
                View content = createContent();
                addView(content, content.getLayoutParams() instanceof LayoutParams ? content.getLayoutParams()
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                created = true;
                onCreate();
            }
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        });
        return this;
    }

    public void dismiss() {
        dismissWith(null);
    }

    /** Dismisses, then runs {@code afterDismiss} on the main thread. */
    public void dismissWith(Runnable afterDismiss) {
        onMain(() -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            destroy();
            if (afterDismiss != null) afterDismiss.run();
        });
    }

    /** Dismisses from any thread, after a show that is still on its way to the main thread. */
    public void smartDismiss() {
        dismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    private void destroy() {
        if (!created) return;
        created = false;
        onDestroy();
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else MAIN.post(action);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected final int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /** A white column, centred with side margins or full-width at the bottom, with an optional title. */
    protected final LinearLayout newPanel(int gravity, CharSequence title) {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(dp(16), dp(12), dp(16), dp(12));
        panel.setClickable(true);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity);
        if (gravity == Gravity.CENTER) lp.leftMargin = lp.rightMargin = dp(32);
        panel.setLayoutParams(lp);
        if (title != null && title.length() > 0) {
            TextView titleView = newText(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            panel.addView(titleView);
        }
        return panel;
    }

    protected final TextView newText(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    /** A row with "取消" (cancel) on the left and "确定" (confirm) on the right. */
    protected final LinearLayout newButtons(Runnable onCancel, Runnable onConfirm) {
        LinearLayout row = new LinearLayout(getContext());
        TextView cancel = newText("取消");
        cancel.setOnClickListener(v -> onCancel.run());
        TextView confirm = newText("确定");
        confirm.setGravity(Gravity.END);
        confirm.setTextColor(0xFF3D7BF7);
        confirm.setOnClickListener(v -> onConfirm.run());
        row.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(confirm, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
