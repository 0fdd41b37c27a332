/*
 * Wraps the user_info_activity layout and gives typed, non-null references to its LinearLayout
 * root and to thirteen views that carry ids. Both inflate overloads load the layout and pass the
 * new tree to bind, and callers can also hand an existing tree to bind directly. bind resolves
 * every view once, in a fixed order, and stores it in a final field. The instance never looks
 * anything up again, so a view swapped into the tree later is not reflected in these fields.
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
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class UserInfoActivityBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the root view to LinearLayout, so the
   * layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout RlayoutQrCode;

  @NonNull
  public final RImageView imgAvatar;

  @NonNull
  public final RelativeLayout llIdentity;

  @NonNull
  public final RelativeLayout llNickname;

  @NonNull
  public final RelativeLayout llSex;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ImageView tv1;

  @NonNull
  public final RTextView tvSubmit;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserIdentity;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final TextView tvUserSex;

  /**
   * Private, so the only way to get an instance is through bind, which passes a constructor
   * argument only after its lookup has returned a view.
   */
  private UserInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout RlayoutQrCode, @NonNull RImageView imgAvatar,
      @NonNull RelativeLayout llIdentity, @NonNull RelativeLayout llNickname,
      @NonNull RelativeLayout llSex, @NonNull TitleBar titleBar, @NonNull ImageView tv1,
      @NonNull RTextView tvSubmit, @NonNull TextView tvUserId, @NonNull TextView tvUserIdentity,
      @NonNull TextView tvUserName, @NonNull TextView tvUserPhone, @NonNull TextView tvUserSex) {
    this.rootView = rootView;
    this.RlayoutQrCode = RlayoutQrCode;
    this.imgAvatar = imgAvatar;
    this.llIdentity = llIdentity;
    this.llNickname = llNickname;
    this.llSex = llSex;
    this.titleBar = titleBar;
    this.tv1 = tv1;
    this.tvSubmit = tvSubmit;
    this.tvUserId = tvUserId;
    this.tvUserIdentity = tvUserIdentity;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
    this.tvUserSex = tvUserSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; it is added with addView afterwards. A parent that is
    // given still supplies layout params for the root. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.user_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the resource id in id before its lookup, so a break leaves id naming
    // exactly the view that was missing, and later views are not checked. Example: if ll_identity
    // is absent, the lookups for RlayoutQrCode and img_avatar succeed, the block exits with id
    // equal to R.id.ll_identity, and the exception names that entry.
    missingId: {
      id = R.id.RlayoutQrCode;
      RelativeLayout RlayoutQrCode = ViewBindings.findChildViewById(rootView, id);
      if (RlayoutQrCode == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      RImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ll_identity;
      RelativeLayout llIdentity = ViewBindings.findChildViewById(rootView, id);
      if (llIdentity == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      RelativeLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.ll_sex;
      RelativeLayout llSex = ViewBindings.findChildViewById(rootView, id);
      if (llSex == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_1;
      ImageView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      RTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_identity;
      TextView tvUserIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdentity == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.tv_user_sex;
      TextView tvUserSex = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSex == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new UserInfoActivityBinding((LinearLayout) rootView, RlayoutQrCode, imgAvatar,
          llIdentity, llNickname, llSex, titleBar, tv1, tvSubmit, tvUserId, tvUserIdentity,
          tvUserName, tvUserPhone, tvUserSex);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
