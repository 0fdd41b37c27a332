/*
 * Binds the qr_code_activity layout. inflate builds the view tree, and bind finds eight child
 * views by id: an avatar RImageView, an ImageView, a RelativeLayout, the TitleBar and four
 * TextViews. It stores them in public final fields next to the LinearLayout root. The fields are
 * set once in the private constructor, which only bind calls, and none of them is null afterwards.
 * Lookups run in field order and stop at the first absent id, which becomes a NullPointerException
 * naming that resource.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RImageView;
import com.lanlabex.cc.apps.im.R;

public final class QrCodeActivityBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind casts the view it is given to LinearLayout, so a root of
     * another type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RImageView imgAvatar;

    @NonNull
    public final ImageView ivQRCode;

    @NonNull
    public final RelativeLayout rlayoutQrCode;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvShard;

    private QrCodeActivityBinding(@NonNull LinearLayout rootView, @NonNull RImageView imgAvatar,
            @NonNull ImageView ivQRCode, @NonNull RelativeLayout rlayoutQrCode, @NonNull TitleBar titleBar,
            @NonNull TextView tvDesc, @NonNull TextView tvNickname, @NonNull TextView tvSave,
            @NonNull TextView tvShard) {
        this.rootView = rootView;
        this.imgAvatar = imgAvatar;
        this.ivQRCode = ivQRCode;
        this.rlayoutQrCode = rlayoutQrCode;
        this.titleBar = titleBar;
        this.tvDesc = tvDesc;
        this.tvNickname = tvNickname;
        this.tvSave = tvSave;
        this.tvShard = tvShard;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QrCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached for the caller to attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is given only for layout params, and attaching is done by hand below. This way
        // the result is always the layout's own root, which is what bind expects.
        View root = inflater.inflate(R.layout.qr_code_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrCodeActivityBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump past the constructor call to the error
        // path, with id still set to the id that failed.
        missingId: {
            id = R.id.img_avatar;
            RImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.ivQRCode;
            ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQRCode == null) {
                break missingId;
            }

            id = R.id.rlayoutQrCode;
            RelativeLayout rlayoutQrCode = ViewBindings.findChildViewById(rootView, id);
            if (rlayoutQrCode == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_shard;
            TextView tvShard = ViewBindings.findChildViewById(rootView, id);
            if (tvShard == null) {
                break missingId;
            }

            return new QrCodeActivityBinding((LinearLayout) rootView, imgAvatar, ivQRCode, rlayoutQrCode, titleBar,
                    tvDesc, tvNickname, tvSave, tvShard);
        }
        // getResourceName turns the numeric id into a 'package:id/name' string. For example, it
        // ends in ':id/tv_shard' when only the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
