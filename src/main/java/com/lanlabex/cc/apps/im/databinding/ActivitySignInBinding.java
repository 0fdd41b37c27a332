/*
 * Inflates or wraps the activity_sign_in layout, a NestedScrollView root holding a back text view,
 * a top image, a RecyclerView, four more text views and an RTextView. Both inflate overloads end
 * in bind, which resolves all eight children by id and either returns a fully filled binding or
 * throws, so every public field is non-null once the binding exists.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class ActivitySignInBinding implements ViewBinding {
    /**
     * bind casts the given root to NestedScrollView, so this layout's root must stay a
     * NestedScrollView or binding fails with ClassCastException.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final ImageView ivImageTop;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvCurrentNum;

    @NonNull
    public final TextView tvDailySign;

    @NonNull
    public final TextView tvSignInContent;

    @NonNull
    public final TextView tvSignInExplain;

    @NonNull
    public final RTextView tvSignInOk;

    private ActivitySignInBinding(@NonNull NestedScrollView rootView, @NonNull TextView back,
            @NonNull ImageView ivImageTop, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvCurrentNum, @NonNull TextView tvDailySign,
            @NonNull TextView tvSignInContent, @NonNull TextView tvSignInExplain,
            @NonNull RTextView tvSignInOk) {
        this.rootView = rootView;
        this.back = back;
        this.ivImageTop = ivImageTop;
        this.recyclerView = recyclerView;
        this.tvCurrentNum = tvCurrentNum;
        this.tvDailySign = tvDailySign;
        this.tvSignInContent = tvSignInContent;
        this.tvSignInExplain = tvSignInExplain;
        this.tvSignInOk = tvSignInOk;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is returned detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false gives the root layout params matching parent; addView
        // below does the attaching, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignInBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is updated before each lookup, so a break leaves it on the first missing
        // view; if back and iv_image_top are found but recycler_view is not, id holds
        // R.id.recycler_view and the later five lookups are skipped.
        missingId: {
            id = R.id.back;
            TextView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.iv_image_top;
            ImageView ivImageTop = ViewBindings.findChildViewById(rootView, id);
            if (ivImageTop == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_current_num;
            TextView tvCurrentNum = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentNum == null) {
                break missingId;
            }

            id = R.id.tv_daily_sign;
            TextView tvDailySign = ViewBindings.findChildViewById(rootView, id);
            if (tvDailySign == null) {
                break missingId;
            }

            id = R.id.tv_sign_in_content;
            TextView tvSignInContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInContent == null) {
                break missingId;
            }

            id = R.id.tv_sign_in_explain;
            TextView tvSignInExplain = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInExplain == null) {
                break missingId;
            }

            id = R.id.tv_sign_in_ok;
            RTextView tvSignInOk = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInOk == null) {
                break missingId;
            }

            // All eight views were found here and are passed in the order the constructor expects
            // them.
            return new ActivitySignInBinding((NestedScrollView) rootView, back, ivImageTop,
                    recyclerView, tvCurrentNum, tvDailySign, tvSignInContent, tvSignInExplain,
                    tvSignInOk);
        }
        // The message carries the resource name rather than the integer id, which is what makes
        // the failing view identifiable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
