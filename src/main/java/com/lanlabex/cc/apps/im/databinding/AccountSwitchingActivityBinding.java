package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RImageView;
import com.lanlabex.cc.apps.im.R;

/**
 * Binds the account_switching_activity layout to six typed child fields: an avatar image, an
 * account list, a title bar and three text views. inflate creates the tree and passes its root to
 * bind. bind resolves each child in a fixed order and either returns the binding or throws, naming
 * the first absent view.
 */
public final class AccountSwitchingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RImageView imgAvater;

  @NonNull
  public final RecyclerView rcyAccount;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddAccount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvPhone;

  private AccountSwitchingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RImageView imgAvater, @NonNull RecyclerView rcyAccount,
      @NonNull TitleBar titleBar, @NonNull TextView tvAddAccount, @NonNull TextView tvAmount,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.imgAvater = imgAvater;
    this.rcyAccount = rcyAccount;
    this.titleBar = titleBar;
    this.tvAddAccount = tvAddAccount;
    this.tvAmount = tvAmount;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSwitchingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attaching, leaving the root for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSwitchingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; with attachToParent true the root is added below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.account_switching_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSwitchingActivityBinding bind(@NonNull View rootView) {
    // id outlives the labeled block so the failure path after it knows which lookup missed.
    int id;
    missingId: {
      id = R.id.img_avater;
      RImageView imgAvater = ViewBindings.findChildViewById(rootView, id);
      if (imgAvater == null) {
        break missingId;
      }

      id = R.id.rcy_account;
      // The list is bound as a bare RecyclerView; the binding sets no adapter or layout manager.
      RecyclerView rcyAccount = ViewBindings.findChildViewById(rootView, id);
      if (rcyAccount == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_account;
      TextView tvAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAccount == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different top-level element fails here with a
      // ClassCastException.
      return new AccountSwitchingActivityBinding((LinearLayout) rootView, imgAvater, rcyAccount,
          titleBar, tvAddAccount, tvAmount, tvPhone);
    }
    // Only the first missing id is reported, turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
