/*
 * Binds the real_name_activity layout to thirteen typed child views plus its LinearLayout root.
 * The child views are two EditTexts, three ImageViews, a LinearLayout, two RelativeLayouts, the
 * TitleBar and four TextViews. inflate produces the view tree and always hands it to bind, which
 * looks up each view by id in a fixed order. bind calls the private constructor only once all
 * thirteen are found, so no public field of a returned instance is null. A missing view ends bind
 * with a NullPointerException naming the first absent id, rather than a partly filled binding.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class RealNameActivityBinding implements ViewBinding {
    /**
     * The root is distinct from layoutName: the root is the view passed to bind, while layoutName
     * is a LinearLayout found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editIdentity;

    @NonNull
    public final EditText editRealname;

    @NonNull
    public final ImageView ivCardIc;

    @NonNull
    public final ImageView ivRealName;

    @NonNull
    public final ImageView ivSex;

    @NonNull
    public final LinearLayout layoutName;

    @NonNull
    public final RelativeLayout rlayoutRealNameNo;

    @NonNull
    public final RelativeLayout rlayoutRealNameYes;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvIdentity;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRealNameType;

    @NonNull
    public final TextView tvSubmits;

    /**
     * The constructor is private so that instances come only from bind, which makes sure every
     * argument was found in the tree.
     */
    private RealNameActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText editIdentity,
            @NonNull EditText editRealname, @NonNull ImageView ivCardIc, @NonNull ImageView ivRealName,
            @NonNull ImageView ivSex, @NonNull LinearLayout layoutName, @NonNull RelativeLayout rlayoutRealNameNo,
            @NonNull RelativeLayout rlayoutRealNameYes, @NonNull TitleBar titleBar, @NonNull TextView tvIdentity,
            @NonNull TextView tvName, @NonNull TextView tvRealNameType, @NonNull TextView tvSubmits) {
        this.rootView = rootView;
        this.editIdentity = editIdentity;
        this.editRealname = editRealname;
        this.ivCardIc = ivCardIc;
        this.ivRealName = ivRealName;
        this.ivSex = ivSex;
        this.layoutName = layoutName;
        this.rlayoutRealNameNo = rlayoutRealNameNo;
        this.rlayoutRealNameYes = rlayoutRealNameYes;
        this.titleBar = titleBar;
        this.tvIdentity = tvIdentity;
        this.tvName = tvName;
        this.tvRealNameType = tvRealNameType;
        this.tvSubmits = tvSubmits;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RealNameActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RealNameActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false because with true the inflater returns the parent rather than the
        // layout root, and bind needs the root to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.real_name_activity, parent, false);
        // Attaching happens only after inflation. If attachToParent is true and parent is null,
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RealNameActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each id is set just before its lookup, so after a break id names the view that was not
        // found, and the ids after it are never checked.
        missingId: {
            id = R.id.edit_identity;
            EditText editIdentity = ViewBindings.findChildViewById(rootView, id);
            if (editIdentity == null) {
                break missingId;
            }

            id = R.id.edit_realname;
            EditText editRealname = ViewBindings.findChildViewById(rootView, id);
            if (editRealname == null) {
                break missingId;
            }

            id = R.id.ivCardIc;
            ImageView ivCardIc = ViewBindings.findChildViewById(rootView, id);
            if (ivCardIc == null) {
                break missingId;
            }

            id = R.id.ivRealName;
            ImageView ivRealName = ViewBindings.findChildViewById(rootView, id);
            if (ivRealName == null) {
                break missingId;
            }

            id = R.id.ivSex;
            ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
            if (ivSex == null) {
                break missingId;
            }

            id = R.id.layoutName;
            LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
            if (layoutName == null) {
                break missingId;
            }

            id = R.id.rlayoutRealNameNo;
            RelativeLayout rlayoutRealNameNo = ViewBindings.findChildViewById(rootView, id);
            if (rlayoutRealNameNo == null) {
                break missingId;
            }

            id = R.id.rlayoutRealNameYes;
            RelativeLayout rlayoutRealNameYes = ViewBindings.findChildViewById(rootView, id);
            if (rlayoutRealNameYes == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_identity;
            // The layout's ids mix naming styles, such as tv_identity and tvName, while the field
            // names are camelCase. Search the layout for the id, not the field name.
            TextView tvIdentity = ViewBindings.findChildViewById(rootView, id);
            if (tvIdentity == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvRealNameType;
            TextView tvRealNameType = ViewBindings.findChildViewById(rootView, id);
            if (tvRealNameType == null) {
                break missingId;
            }

            id = R.id.tv_submits;
            TextView tvSubmits = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmits == null) {
                break missingId;
            }

            // This line is reached only when all thirteen lookups succeed. The cast throws
            // ClassCastException if rootView is not a LinearLayout.
            return new RealNameActivityBinding((LinearLayout) rootView, editIdentity, editRealname, ivCardIc,
                    ivRealName, ivSex, layoutName, rlayoutRealNameNo, rlayoutRealNameYes, titleBar, tvIdentity, tvName,
                    tvRealNameType, tvSubmits);
        }
        // Example: if the tree has every view except tv_submits, the block exits at the last check
        // and id is R.id.tv_submits. The message then reads 'Missing required view with ID: '
        // followed by a name ending ':id/tv_submits'.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
