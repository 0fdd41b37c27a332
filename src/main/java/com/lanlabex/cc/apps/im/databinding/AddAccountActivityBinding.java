/*
 * Inflates or wraps the add_account_activity layout: a LinearLayout root with an REditText, a
 * RecyclerView and a TitleBar. bind resolves the three children in that order and throws
 * NullPointerException naming the first one it cannot find, so a constructed binding always has
 * all three.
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
import com.ruffian.library.widget.REditText;
import com.lanlabex.cc.apps.im.R;

public final class AddAccountActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final REditText editSearchFriend;

    @NonNull
    public final RecyclerView rcyFriend;

    @NonNull
    public final TitleBar titleBar;

    private AddAccountActivityBinding(@NonNull LinearLayout rootView,
            @NonNull REditText editSearchFriend, @NonNull RecyclerView rcyFriend,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.editSearchFriend = editSearchFriend;
        this.rcyFriend = rcyFriend;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build the root's layout params here; attaching happens through
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.add_account_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddAccountActivityBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the constructor and falls through to the error
        // path with id still holding the id of the view that was null.
        missingId: {
            id = R.id.edit_search_friend;
            REditText editSearchFriend = ViewBindings.findChildViewById(rootView, id);
            if (editSearchFriend == null) {
                break missingId;
            }

            id = R.id.rcy_friend;
            RecyclerView rcyFriend = ViewBindings.findChildViewById(rootView, id);
            if (rcyFriend == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast to LinearLayout fails with ClassCastException if the layout's root is some
            // other view type.
            return new AddAccountActivityBinding((LinearLayout) rootView, editSearchFriend,
                    rcyFriend, titleBar);
        }
        // A missing titleBar, for example, produces a message ending in id/titleBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
