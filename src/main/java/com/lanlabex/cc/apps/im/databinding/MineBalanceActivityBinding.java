/*
 * Maps the mine_balance_activity layout onto 12 typed, final references and a LinearLayout root.
 * Instances come from bind, which inflate calls after building the tree from
 * R.layout.mine_balance_activity. bind can also be called on an existing tree. Lookups run in a
 * fixed order and stop at the first absent id with a NullPointerException, so any instance that is
 * returned has every field non-null. The view types include RImageView from a widget library and
 * TitleBar, in addition to the platform RelativeLayout and TextViews.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class MineBalanceActivityBinding implements ViewBinding {
  /**
   * The root view is kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the library RImageView, so the view with id iv_user_avatar must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final RImageView ivUserAvatar;

  @NonNull
  public final RelativeLayout rlayoutCard;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBill;

  @NonNull
  public final TextView tvCashOut;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvLastMoney;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvSettingPwd;

  @NonNull
  public final TextView tvUserName;

  /**
   * The constructor is private and stores its arguments as given. Its only caller is bind, which
   * has already checked every view.
   */
  private MineBalanceActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RImageView ivUserAvatar, @NonNull RelativeLayout rlayoutCard,
      @NonNull TitleBar titleBar, @NonNull TextView tvBill, @NonNull TextView tvCashOut,
      @NonNull TextView tvLast, @NonNull TextView tvLastMoney, @NonNull TextView tvLock,
      @NonNull TextView tvRealName, @NonNull TextView tvRecharge, @NonNull TextView tvSettingPwd,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.rlayoutCard = rlayoutCard;
    this.titleBar = titleBar;
    this.tvBill = tvBill;
    this.tvCashOut = tvCashOut;
    this.tvLast = tvLast;
    this.tvLastMoney = tvLastMoney;
    this.tvLock = tvLock;
    this.tvRealName = tvRealName;
    this.tvRecharge = tvRecharge;
    this.tvSettingPwd = tvSettingPwd;
    this.tvUserName = tvUserName;
  }

  /**
   * The return type is narrowed to LinearLayout, matching the cast that bind applies to the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineBalanceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the new tree is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineBalanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the call returns the layout root rather than the
    // parent. The root is added to parent below only when asked, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.mine_balance_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids here mix camel case, such as tvBill, and snake case, such as tv_setting_pwd. The field
   * names follow both styles, and the error message reports whichever id name failed, exactly as
   * it is spelled.
   */
  @NonNull
  public static MineBalanceActivityBinding bind(@NonNull View rootView) {
    // Always set before its lookup, so after a break it holds the id that returned null.
    int id;
    missingId: {
      id = R.id.iv_user_avatar;
      // A view found under this id that is not an RImageView fails the implicit cast with
      // ClassCastException instead of producing null.
      RImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.rlayoutCard;
      RelativeLayout rlayoutCard = ViewBindings.findChildViewById(rootView, id);
      if (rlayoutCard == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvBill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }

      id = R.id.tvCashOut;
      TextView tvCashOut = ViewBindings.findChildViewById(rootView, id);
      if (tvCashOut == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvLastMoney;
      TextView tvLastMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMoney == null) {
        break missingId;
      }

      id = R.id.tvLock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tvRealName;
      TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
        break missingId;
      }

      id = R.id.tvRecharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_setting_pwd;
      TextView tvSettingPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPwd == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all 12 lookups succeed. A root of any other type
      // then throws ClassCastException rather than the missing-view error.
      return new MineBalanceActivityBinding((LinearLayout) rootView, ivUserAvatar, rlayoutCard,
          titleBar, tvBill, tvCashOut, tvLast, tvLastMoney, tvLock, tvRealName, tvRecharge,
          tvSettingPwd, tvUserName);
    }
    // Example: if tvLock is absent, the seven views found before it are dropped, and the four
    // later ids are never searched. The message then gives R.id.tvLock's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
