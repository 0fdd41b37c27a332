/*
 * Binds the recharge_activity layout. inflate builds it, and bind collects an EditText, a
 * RecyclerView, the TitleBar and five TextViews under a LinearLayout root into public final
 * fields. bind checks each id in turn and builds the object only when all eight are present, so no
 * field is null. On the first absent id it throws a NullPointerException naming that id. bind only
 * finds the RecyclerView; nothing here sets its adapter or layout manager.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class RechargeActivityBinding implements ViewBinding {
    /**
     * getRoot returns this field. It is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editAmount;

    @NonNull
    public final RecyclerView rcyMoney;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvMoney;

    @NonNull
    public final TextView tvSelectCard;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvUnit;

    /**
     * The constructor is private and only bind calls it, after every lookup has succeeded.
     */
    private RechargeActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText editAmount,
            @NonNull RecyclerView rcyMoney, @NonNull TitleBar titleBar, @NonNull TextView tvMoney,
            @NonNull TextView tvSelectCard, @NonNull TextView tvSubmit, @NonNull TextView tvTip,
            @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.editAmount = editAmount;
        this.rcyMoney = rcyMoney;
        this.titleBar = titleBar;
        this.tvMoney = tvMoney;
        this.tvSelectCard = tvSelectCard;
        this.tvSubmit = tvSubmit;
        this.tvTip = tvTip;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and stays unattached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed even when attaching, because true would make inflate return the parent
        // instead of the layout root that bind must cast.
        View root = inflater.inflate(R.layout.recharge_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RechargeActivityBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labelled block skips the constructor and leaves id holding the lookup
        // that just failed.
        missingId: {
            id = R.id.edit_amount;
            EditText editAmount = ViewBindings.findChildViewById(rootView, id);
            if (editAmount == null) {
                break missingId;
            }

            id = R.id.rcyMoney;
            // The lookup's generic result is assigned straight to a RecyclerView variable, so a
            // view of another type under this id throws ClassCastException here.
            RecyclerView rcyMoney = ViewBindings.findChildViewById(rootView, id);
            if (rcyMoney == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvMoney;
            TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvMoney == null) {
                break missingId;
            }

            id = R.id.tv_select_card;
            TextView tvSelectCard = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCard == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tvUnit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            return new RechargeActivityBinding((LinearLayout) rootView, editAmount, rcyMoney, titleBar, tvMoney,
                    tvSelectCard, tvSubmit, tvTip, tvUnit);
        }
        // Example: if tvUnit is missing, the first seven lookups pass and id is R.id.tvUnit. The
        // exception text then ends with ':id/tvUnit'.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
