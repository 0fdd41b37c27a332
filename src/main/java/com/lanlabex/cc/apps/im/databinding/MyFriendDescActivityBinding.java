/*
 * Binds the my_friend_desc_activity layout to twelve child views: an avatar, two row containers,
 * three Switch toggles, the title bar, two RTextView views and three TextViews. Either inflate
 * method, or a direct call to bind, leads to the same lookup sequence. That sequence fills the
 * immutable fields only when all twelve IDs are present under a LinearLayout root.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class MyFriendDescActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RImageView imgAvatar;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final LinearLayout llSetRemark;

  /**
   * Typed as the platform android.widget.Switch. The layout's view under each switch ID must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch swBlacklist;

  @NonNull
  public final Switch switdisturb;

  @NonNull
  public final Switch swittop;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RTextView tvClearHistory;

  @NonNull
  public final RTextView tvDelete;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNick;

  /**
   * Reachable only from bind, so no binding can wrap views that were not looked up and checked.
   */
  private MyFriendDescActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RImageView imgAvatar, @NonNull LinearLayout llReport,
      @NonNull LinearLayout llSetRemark, @NonNull Switch swBlacklist, @NonNull Switch switdisturb,
      @NonNull Switch swittop, @NonNull TitleBar titleBar, @NonNull RTextView tvClearHistory,
      @NonNull RTextView tvDelete, @NonNull TextView tvUserId, @NonNull TextView tvUserName,
      @NonNull TextView tvUserNick) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.llReport = llReport;
    this.llSetRemark = llSetRemark;
    this.swBlacklist = swBlacklist;
    this.switdisturb = switdisturb;
    this.swittop = swittop;
    this.titleBar = titleBar;
    this.tvClearHistory = tvClearHistory;
    this.tvDelete = tvDelete;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvUserNick = tvUserNick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFriendDescActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given parent-derived
    // layout params, so the caller installs getRoot() itself, for example via setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFriendDescActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, comes back for binding;
    // attaching is done by hand in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.my_friend_desc_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFriendDescActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below sets id first and breaks on null, so the block either returns a complete
    // binding or leaves id naming the first absent view in lookup order.
    missingId: {
      id = R.id.img_avatar;
      RImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      // The constant is spelled ll_Report with a capital R, as in the layout. Renaming the ID in
      // the layout removes this R field, and this line no longer compiles.
      id = R.id.ll_Report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.ll_set_remark;
      LinearLayout llSetRemark = ViewBindings.findChildViewById(rootView, id);
      if (llSetRemark == null) {
        break missingId;
      }

      id = R.id.sw_blacklist;
      Switch swBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (swBlacklist == null) {
        break missingId;
      }

      id = R.id.switdisturb;
      Switch switdisturb = ViewBindings.findChildViewById(rootView, id);
      if (switdisturb == null) {
        break missingId;
      }

      id = R.id.swittop;
      Switch swittop = ViewBindings.findChildViewById(rootView, id);
      if (swittop == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      RTextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      RTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_nick;
      TextView tvUserNick = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNick == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a LinearLayout throws ClassCastException here, after
      // all twelve lookups succeeded.
      return new MyFriendDescActivityBinding((LinearLayout) rootView, imgAvatar, llReport,
          llSetRemark, swBlacklist, switdisturb, swittop, titleBar, tvClearHistory, tvDelete,
          tvUserId, tvUserName, tvUserNick);
    }
    // Resolved only on failure, so the resource-name lookup costs nothing when binding succeeds;
    // the message then ends with an entry name such as tv_user_nick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
