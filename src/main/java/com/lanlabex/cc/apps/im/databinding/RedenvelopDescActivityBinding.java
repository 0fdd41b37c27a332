/*
 * Binds the redenvelop_desc_activity layout. inflate builds the tree, and bind finds an avatar
 * RImageView, a RecyclerView, the TitleBar and five TextViews below the LinearLayout root. It
 * stores them in public final fields. Lookups run in field order, and the binding is built only
 * once all eight succeed, so a returned binding has no null fields. The first absent id stops the
 * search and becomes a NullPointerException naming that resource.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RImageView;
import com.lanlabex.cc.apps.im.R;

public final class RedenvelopDescActivityBinding implements ViewBinding {
    /**
     * This is the view handed to bind, and getRoot returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RImageView imgAvatar;

    @NonNull
    public final RecyclerView rcyRed;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRedTip;

    @NonNull
    public final TextView tvTixian;

    /**
     * Only bind calls this constructor, after every child has been found.
     */
    private RedenvelopDescActivityBinding(@NonNull LinearLayout rootView, @NonNull RImageView imgAvatar,
            @NonNull RecyclerView rcyRed, @NonNull TitleBar titleBar, @NonNull TextView tvAgreement,
            @NonNull TextView tvAmount, @NonNull TextView tvName, @NonNull TextView tvRedTip,
            @NonNull TextView tvTixian) {
        this.rootView = rootView;
        this.imgAvatar = imgAvatar;
        this.rcyRed = rcyRed;
        this.titleBar = titleBar;
        this.tvAgreement = tvAgreement;
        this.tvAmount = tvAmount;
        this.tvName = tvName;
        this.tvRedTip = tvRedTip;
        this.tvTixian = tvTixian;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RedenvelopDescActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root without a parent or container layout params; the caller has to attach
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RedenvelopDescActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot true the inflater would return the parent, so false keeps root as the
        // layout's own top view for bind.
        View root = inflater.inflate(R.layout.redenvelop_desc_activity, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RedenvelopDescActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its search, so a break leaves id pointing at the view that
        // failed.
        missingId: {
            id = R.id.img_avatar;
            RImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.rcy_red;
            RecyclerView rcyRed = ViewBindings.findChildViewById(rootView, id);
            if (rcyRed == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_amount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_red_tip;
            TextView tvRedTip = ViewBindings.findChildViewById(rootView, id);
            if (tvRedTip == null) {
                break missingId;
            }

            id = R.id.tv_tixian;
            TextView tvTixian = ViewBindings.findChildViewById(rootView, id);
            if (tvTixian == null) {
                break missingId;
            }

            return new RedenvelopDescActivityBinding((LinearLayout) rootView, imgAvatar, rcyRed, titleBar, tvAgreement,
                    tvAmount, tvName, tvRedTip, tvTixian);
        }
        // Example: if rcy_red is absent, imgAvatar is found, the second check breaks, and the
        // message names the resource ending ':id/rcy_red'.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
