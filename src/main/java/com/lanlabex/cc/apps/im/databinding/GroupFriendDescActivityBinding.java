/*
 * Wraps the group_friend_desc_activity layout in fourteen typed view fields under a LinearLayout
 * root. Both inflate overloads build the view tree and then call bind on its root. bind resolves
 * every child id in a fixed order and passes the results to the private constructor. Any child
 * that cannot be found ends the process with a NullPointerException naming that id, so a returned
 * binding never holds a null view.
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

public final class GroupFriendDescActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RImageView imgAvatar;

  @NonNull
  public final LinearLayout llGroupType;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final LinearLayout llRed;

  @NonNull
  public final LinearLayout llSetJy;

  @NonNull
  public final LinearLayout llSetRemark;

  /**
   * This is the platform android.widget.Switch, so callers get that class's API from this field.
   */
  @NonNull
  public final Switch swred;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RTextView tvSubmit;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNick;

  /**
   * Typed only as View, so this field gives no widget-specific methods.
   */
  @NonNull
  public final View view1;

  private GroupFriendDescActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RImageView imgAvatar, @NonNull LinearLayout llGroupType, @NonNull LinearLayout llNumber,
      @NonNull LinearLayout llRed, @NonNull LinearLayout llSetJy, @NonNull LinearLayout llSetRemark,
      @NonNull Switch swred, @NonNull TitleBar titleBar, @NonNull RTextView tvSubmit,
      @NonNull TextView tvType, @NonNull TextView tvUserId, @NonNull TextView tvUserName,
      @NonNull TextView tvUserNick, @NonNull View view1) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.llGroupType = llGroupType;
    this.llNumber = llNumber;
    this.llRed = llRed;
    this.llSetJy = llSetJy;
    this.llSetRemark = llSetRemark;
    this.swred = swred;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
    this.tvType = tvType;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvUserNick = tvUserNick;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFriendDescActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The caller must add getRoot to a container
    // itself, and that container supplies the root's LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFriendDescActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root itself, which bind
    // needs. A given parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.group_friend_desc_activity, parent, false);
    // Passing true with a null parent fails at addView, so true needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFriendDescActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so the break carries the failing id out of the block.
    // For example, if img_avatar and ll_group_type are found but ll_number is not, the block exits
    // with id set to R.id.ll_number and the eleven later lookups never run.
    missingId: {
      id = R.id.img_avatar;
      RImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ll_group_type;
      LinearLayout llGroupType = ViewBindings.findChildViewById(rootView, id);
      if (llGroupType == null) {
        break missingId;
      }

      id = R.id.ll_number;
      LinearLayout llNumber = ViewBindings.findChildViewById(rootView, id);
      if (llNumber == null) {
        break missingId;
      }

      id = R.id.ll_red;
      LinearLayout llRed = ViewBindings.findChildViewById(rootView, id);
      if (llRed == null) {
        break missingId;
      }

      id = R.id.ll_set_jy;
      LinearLayout llSetJy = ViewBindings.findChildViewById(rootView, id);
      if (llSetJy == null) {
        break missingId;
      }

      id = R.id.ll_set_remark;
      LinearLayout llSetRemark = ViewBindings.findChildViewById(rootView, id);
      if (llSetRemark == null) {
        break missingId;
      }

      id = R.id.swred;
      Switch swred = ViewBindings.findChildViewById(rootView, id);
      if (swred == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      RTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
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

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new GroupFriendDescActivityBinding((LinearLayout) rootView, imgAvatar, llGroupType,
          llNumber, llRed, llSetJy, llSetRemark, swred, titleBar, tvSubmit, tvType, tvUserId,
          tvUserName, tvUserNick, view1);
    }
    // Converts the failing id to its resource name so the exception message identifies the view in
    // the layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
