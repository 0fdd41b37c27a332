/*
 * Inflates or wraps the activity_receive_red_envelop layout and exposes its ConstraintLayout root
 * plus eight child views as final fields. Both inflate overloads funnel into bind, which looks up
 * every child by id and builds the binding only when all are found, so a binding never holds a
 * null view. Callers inflate once, use getRoot() as the content view, then reach children through
 * the public fields.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.lanlabex.cc.apps.im.R;

public final class ActivityReceiveRedEnvelopBinding implements ViewBinding {
    /**
     * bind casts the view it receives to ConstraintLayout, so a layout whose root is any other
     * type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fra;

    @NonNull
    public final AppCompatImageView iv;

    @NonNull
    public final AppCompatImageView ivAnimation;

    @NonNull
    public final RImageView ivAvatar;

    @NonNull
    public final AppCompatTextView tvDetail;

    @NonNull
    public final AppCompatTextView tvNote;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ActivityReceiveRedEnvelopBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fra, @NonNull AppCompatImageView iv,
            @NonNull AppCompatImageView ivAnimation, @NonNull RImageView ivAvatar,
            @NonNull AppCompatTextView tvDetail, @NonNull AppCompatTextView tvNote,
            @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.fra = fra;
        this.iv = iv;
        this.ivAnimation = ivAnimation;
        this.ivAvatar = ivAvatar;
        this.tvDetail = tvDetail;
        this.tvNote = tvNote;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReceiveRedEnvelopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReceiveRedEnvelopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for the root from parent
        // without attaching it; addView below does the attaching, so both paths reach bind with
        // the same view.
        View root = inflater.inflate(R.layout.activity_receive_red_envelop, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReceiveRedEnvelopBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so breaking out of this block leaves id
        // naming the first absent view; lookups run in the order fra, iv, iv_animation, iv_avatar,
        // tv_detail, tv_note, tv_tips, tv_title, and only that first gap is reported.
        missingId: {
            id = R.id.fra;
            FrameLayout fra = ViewBindings.findChildViewById(rootView, id);
            if (fra == null) {
                break missingId;
            }

            id = R.id.iv;
            AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.iv_animation;
            AppCompatImageView ivAnimation = ViewBindings.findChildViewById(rootView, id);
            if (ivAnimation == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            RImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_note;
            AppCompatTextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views.
            return new ActivityReceiveRedEnvelopBinding((ConstraintLayout) rootView, fra, iv,
                    ivAnimation, ivAvatar, tvDetail, tvNote, tvTips, tvTitle);
        }
        // Turns the numeric id into its full resource name so the message names the view; a
        // missing tv_title, for example, yields a name ending in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
