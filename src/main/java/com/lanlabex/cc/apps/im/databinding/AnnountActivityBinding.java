/*
 * Inflates or wraps the annount_activity layout, a LinearLayout root with a RecyclerView named
 * rcvannount, a SmartRefreshLayout and a TitleBar. bind resolves the three in that order and
 * either returns a binding with all of them or throws NullPointerException naming the first one it
 * could not find.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanlabex.cc.apps.im.R;

public final class AnnountActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rcvannount;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TitleBar titleBar;

    private AnnountActivityBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rcvannount, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.rcvannount = rcvannount;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnnountActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnnountActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching is left to addView, which requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.annount_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnnountActivityBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is exited by break on the first null lookup, leaving id on that view
        // so the resource name below points at it.
        missingId: {
            id = R.id.rcvannount;
            RecyclerView rcvannount = ViewBindings.findChildViewById(rootView, id);
            if (rcvannount == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout here; a different root type makes this throw
            // ClassCastException instead of the missing-view error.
            return new AnnountActivityBinding((LinearLayout) rootView, rcvannount, refreshLayout,
                    titleBar);
        }
        // If refreshLayout is missing, rcvannount has been found, id holds R.id.refreshLayout and
        // titleBar is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
