/*
 * Wraps the group_member_activity layout, a LinearLayout root holding a search field, a
 * RecyclerView and a title bar, in typed fields. inflate builds the tree and passes the root to
 * bind. bind finds the three children in order and constructs the binding only when none is
 * missing. If one is missing it throws a NullPointerException naming that view's id.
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

public final class GroupMemberActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final REditText editSearchFriend;

  @NonNull
  public final RecyclerView rcyMember;

  @NonNull
  public final TitleBar titleBar;

  private GroupMemberActivityBinding(@NonNull LinearLayout rootView,
      @NonNull REditText editSearchFriend, @NonNull RecyclerView rcyMember,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.editSearchFriend = editSearchFriend;
    this.rcyMember = rcyMember;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller is responsible for placing getRoot
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind expects, even when a
    // parent is supplied.
    View root = inflater.inflate(R.layout.group_member_activity, parent, false);
    // Calls addView on parent directly, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The three lookups run edit_search_friend, then rcy_member, then titleBar. If both of the
    // last two are absent, only rcy_member is reported, because the first break ends the block.
    missingId: {
      id = R.id.edit_search_friend;
      REditText editSearchFriend = ViewBindings.findChildViewById(rootView, id);
      if (editSearchFriend == null) {
        break missingId;
      }

      id = R.id.rcy_member;
      RecyclerView rcyMember = ViewBindings.findChildViewById(rootView, id);
      if (rcyMember == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
      // thrown here.
      return new GroupMemberActivityBinding((LinearLayout) rootView, editSearchFriend, rcyMember,
          titleBar);
    }
    // Builds the error message from the resource name of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
