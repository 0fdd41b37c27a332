/*
 * Wraps the add_card_item layout, whose LinearLayout root is the only view exposed; no child
 * lookups happen, so bind just checks for null and casts.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlabex.cc.apps.im.R;

public final class AddCardItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private AddCardItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent only for layout params; addView attaches it when asked and needs
        // parent non-null then.
        View root = inflater.inflate(R.layout.add_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddCardItemBinding bind(@NonNull View rootView) {
        // The explicit check throws NullPointerException with message rootView, since casting null
        // below would succeed and leave a binding whose root is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new AddCardItemBinding((LinearLayout) rootView);
    }
}
