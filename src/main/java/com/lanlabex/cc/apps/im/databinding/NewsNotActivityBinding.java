/*
 * Binds the news_not_activity layout to typed references. inflate turns the layout into a view
 * tree, and bind then finds the two Switch views and the TitleBar by id and wraps them together
 * with the LinearLayout root. getRoot() returns the top view of that tree. bind can also be used
 * alone on a tree that was inflated elsewhere. If any required view is absent, bind throws instead
 * of returning a partial object.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class NewsNotActivityBinding implements ViewBinding {
    /**
     * This field is private and is reached only through getRoot, so callers get the tree through
     * the ViewBinding contract.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Switch switchSound;

    @NonNull
    public final Switch switchVibration;

    @NonNull
    public final TitleBar titleBar;

    private NewsNotActivityBinding(@NonNull LinearLayout rootView, @NonNull Switch switchSound, @NonNull Switch switchVibration, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.switchSound = switchSound;
        this.switchVibration = switchVibration;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsNotActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsNotActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater take layout params from it. Passing false stops it from
        // attaching, so the choice stays with attachToParent. If attachToParent is true and parent
        // is null, addView fails.
        View root = inflater.inflate(R.layout.news_not_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsNotActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break id names the first missing
        // view. For example, if switchVibration is absent, id holds R.id.switchVibration and the
        // message ends in ':id/switchVibration'.
        missingId: {
            id = R.id.switchSound;
            Switch switchSound = ViewBindings.findChildViewById(rootView, id);
            if (switchSound == null) {
                break missingId;
            }

            id = R.id.switchVibration;
            Switch switchVibration = ViewBindings.findChildViewById(rootView, id);
            if (switchVibration == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new NewsNotActivityBinding((LinearLayout) rootView, switchSound, switchVibration, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
