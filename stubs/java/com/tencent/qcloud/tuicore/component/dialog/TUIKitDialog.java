/* Stand-in for TUIKit's TUICore: the kit's confirm dialog (a title and two buttons), built on AlertDialog. */
package com.tencent.qcloud.tuicore.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TUIKitDialog {
    private final Context context;
    private String title, positiveText, negativeText;
    private View.OnClickListener positive, negative;
    private boolean cancelable = true, cancelOutside = true;
    private float widthRatio;
    private AlertDialog dialog;

    public TUIKitDialog(Context context) { this.context = context; }

    /**
     * builder() only returns this in this stub, unlike TUIKit, where it creates the dialog and its
     * views.
     */
    public TUIKitDialog builder() { return this; }

    public TUIKitDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TUIKitDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TUIKitDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    /** The dialog's width as a share of the screen's (0.75f: three quarters). */
    public TUIKitDialog setDialogWidth(float ratio) {
        this.widthRatio = ratio;
        return this;
    }

    public TUIKitDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positive = listener;
        return this;
    }

    public TUIKitDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negative = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable);
        if (positiveText != null) b.setPositiveButton(positiveText, (d, which) -> click(positive, which));
        if (negativeText != null) b.setNegativeButton(negativeText, (d, which) -> click(negative, which));
        dialog = b.create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
        if (widthRatio > 0 && dialog.getWindow() != null) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void click(View.OnClickListener listener, int which) {
        if (listener != null) listener.onClick(dialog.getButton(which));
    }
}
