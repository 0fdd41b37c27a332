/*
 * Inflates or wraps the add_order_activity layout, a LinearLayout root with fifteen child views:
 * three ImageViews, an RLinearLayout, a TitleBar and ten TextViews. Both inflate overloads funnel
 * into bind, which looks each child up by id in a fixed order and builds the binding only when all
 * fifteen are present. Any absent child stops the lookups at that point and raises
 * NullPointerException carrying its resource name, so code holding a binding can use every field
 * without null checks.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RLinearLayout;
import com.lanlabex.cc.apps.im.R;

public final class AddOrderActivityBinding implements ViewBinding {
    /**
     * bind casts the view it receives to LinearLayout, so a layout with any other root type fails
     * with ClassCastException before this is set.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgAdd;

    @NonNull
    public final ImageView imgJian;

    @NonNull
    public final ImageView imgShape;

    @NonNull
    public final RLinearLayout llAdd;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvShapeName;

    @NonNull
    public final TextView tvShapePic;

    @NonNull
    public final TextView tvShapePics;

    @NonNull
    public final TextView tvShapeYunfei;

    @NonNull
    public final TextView tvUsers;

    /**
     * Private, so instances come only from bind, which passes views already checked for null in
     * the same order as the fields.
     */
    private AddOrderActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAdd,
            @NonNull ImageView imgJian, @NonNull ImageView imgShape, @NonNull RLinearLayout llAdd,
            @NonNull TitleBar titleBar, @NonNull TextView tvAdd, @NonNull TextView tvAddress,
            @NonNull TextView tvName, @NonNull TextView tvNum, @NonNull TextView tvPrice,
            @NonNull TextView tvShapeName, @NonNull TextView tvShapePic,
            @NonNull TextView tvShapePics, @NonNull TextView tvShapeYunfei,
            @NonNull TextView tvUsers) {
        this.rootView = rootView;
        this.imgAdd = imgAdd;
        this.imgJian = imgJian;
        this.imgShape = imgShape;
        this.llAdd = llAdd;
        this.titleBar = titleBar;
        this.tvAdd = tvAdd;
        this.tvAddress = tvAddress;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvPrice = tvPrice;
        this.tvShapeName = tvShapeName;
        this.tvShapePic = tvShapePic;
        this.tvShapePics = tvShapePics;
        this.tvShapeYunfei = tvShapeYunfei;
        this.tvUsers = tvUsers;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the returned root is detached and has no layout params taken
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent so it can generate fitting layout params, but false so it does
        // not attach; addView below attaches when asked and requires parent to be non-null in that
        // case.
        View root = inflater.inflate(R.layout.add_order_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddOrderActivityBinding bind(@NonNull View rootView) {
        int id;
        // id is set just before each lookup and never changed after a failed one, so the break
        // leaves it on the failing view; the error path below depends on that.
        missingId: {
            id = R.id.img_add;
            ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
            if (imgAdd == null) {
                break missingId;
            }

            id = R.id.img_jian;
            ImageView imgJian = ViewBindings.findChildViewById(rootView, id);
            if (imgJian == null) {
                break missingId;
            }

            id = R.id.img_shape;
            ImageView imgShape = ViewBindings.findChildViewById(rootView, id);
            if (imgShape == null) {
                break missingId;
            }

            // ll_add is taken as an RLinearLayout; a view of another class under this id fails
            // with ClassCastException at this assignment rather than being treated as missing.
            id = R.id.ll_add;
            RLinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
            if (llAdd == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_shape_name;
            TextView tvShapeName = ViewBindings.findChildViewById(rootView, id);
            if (tvShapeName == null) {
                break missingId;
            }

            id = R.id.tv_shape_pic;
            TextView tvShapePic = ViewBindings.findChildViewById(rootView, id);
            if (tvShapePic == null) {
                break missingId;
            }

            id = R.id.tv_shape_pics;
            TextView tvShapePics = ViewBindings.findChildViewById(rootView, id);
            if (tvShapePics == null) {
                break missingId;
            }

            id = R.id.tv_shape_yunfei;
            TextView tvShapeYunfei = ViewBindings.findChildViewById(rootView, id);
            if (tvShapeYunfei == null) {
                break missingId;
            }

            id = R.id.tv_users;
            TextView tvUsers = ViewBindings.findChildViewById(rootView, id);
            if (tvUsers == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeeded; a single missing child means no
            // binding is built.
            return new AddOrderActivityBinding((LinearLayout) rootView, imgAdd, imgJian, imgShape,
                    llAdd, titleBar, tvAdd, tvAddress, tvName, tvNum, tvPrice, tvShapeName,
                    tvShapePic, tvShapePics, tvShapeYunfei, tvUsers);
        }
        // For a missing tv_users, for example, the first fourteen lookups pass, id holds
        // R.id.tv_users and the message ends with id/tv_users.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
