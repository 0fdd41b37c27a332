// Stand-in for XPopup (com.lxj.xpopup): the builder of popups; the confirm, input and list popups
// are built here in code.
package com.lxj.xpopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return popup;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener listener) {
            return new BasePopupView(context) {
                @Override
                protected View createContent() {
                    LinearLayout panel = newPanel(Gravity.CENTER, title);
                    if (content != null && content.length() > 0) panel.addView(newText(content));
                    // The confirm listener runs here only after the popup is removed, while the
                    // library's confirm popup calls it before dismissing. The listener must not be
                    // null here, because the method reference throws when the view is built; the
                    // library checks for null.
                    panel.addView(newButtons(this::dismiss, () -> dismissWith(listener::onConfirm)));
                    return panel;
                }
            };
        }

        public BasePopupView asInputConfirm(CharSequence title, CharSequence hint, OnInputConfirmListener listener) {
            return asInputConfirm(title, hint, null, listener);
        }

        /** {@code inputText}: the text the field starts with. */
        public BasePopupView asInputConfirm(CharSequence title, CharSequence hint, CharSequence inputText, OnInputConfirmListener listener) {
            return new BasePopupView(context) {
                @Override
                protected View createContent() {
                    LinearLayout panel = newPanel(Gravity.CENTER, title);
                    EditText input = new EditText(getContext());
                    input.setHint(hint);
                    input.setText(inputText);
                    input.setSingleLine();
                    panel.addView(input);
                    panel.addView(newButtons(this::dismiss,
                            () -> dismissWith(() -> listener.onConfirm(input.getText().toString()))));
                    return panel;
                }
            };
        }

        public BasePopupView asCenterList(CharSequence title, String[] items, OnSelectListener listener) {
            return new BasePopupView(context) {
                @Override
                protected View createContent() {
                    LinearLayout panel = newPanel(Gravity.CENTER, title);
                    for (int i = 0; i < items.length; i++) {
                        int position = i;
                        TextView item = newText(items[i]);
                        item.setGravity(Gravity.CENTER);
                        item.setOnClickListener(v -> dismissWith(() -> listener.onSelect(position, items[position])));
                        panel.addView(item);
                    }
                    return panel;
                }
            };
        }
    }
}
