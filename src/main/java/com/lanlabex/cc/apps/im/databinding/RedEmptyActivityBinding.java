/*
 * Wraps the red_empty_activity layout, whose ConstraintLayout root is the only view exposed. No
 * child views are bound, so bind does no id lookups; it only checks for null and casts.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanlabex.cc.apps.im.R;

public final class RedEmptyActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private RedEmptyActivityBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RedEmptyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RedEmptyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root, not the parent.
        // Attaching is done below only when requested.
        View root = inflater.inflate(R.layout.red_empty_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RedEmptyActivityBinding bind(@NonNull View rootView) {
        // The null root is the only failure check here. A non-null root that is not a
        // ConstraintLayout throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RedEmptyActivityBinding((ConstraintLayout) rootView);
    }
}
