/*
 * Inflates or wraps the address_list_activity layout, a LinearLayout root holding a RecyclerView,
 * a SmartRefreshLayout, a TitleBar and an RTextView. bind finds these four by id in that order and
 * returns a binding only when none is missing; otherwise it throws NullPointerException naming the
 * first absent id.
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
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanlabex.cc.apps.im.R;

public final class AddressListActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rcyAddress;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final RTextView tvAdd;

    private AddressListActivityBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rcyAddress, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TitleBar titleBar, @NonNull RTextView tvAdd) {
        this.rootView = rootView;
        this.rcyAddress = rcyAddress;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.tvAdd = tvAdd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only for layout params; addView does any attaching, so parent may
        // be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.address_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddressListActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks straight to the error path with id naming that view; later
        // lookups are skipped, so only one missing view is reported per call even if several are
        // absent.
        missingId: {
            id = R.id.rcy_address;
            RecyclerView rcyAddress = ViewBindings.findChildViewById(rootView, id);
            if (rcyAddress == null) {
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

            // tv_add must resolve to an RTextView here, while AddOrderActivityBinding takes the
            // same id as a plain TextView, so the id alone does not fix the class.
            id = R.id.tv_add;
            RTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            return new AddressListActivityBinding((LinearLayout) rootView, rcyAddress, refreshLayout,
                    titleBar, tvAdd);
        }
        // With rcy_address, refreshLayout and titleBar present but tv_add absent, the message ends
        // in id/tv_add.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
