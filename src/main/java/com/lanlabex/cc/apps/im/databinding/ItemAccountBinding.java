/*
 * Binds the item_account layout, whose root is a RelativeLayout, so getRoot returns that type. It
 * holds an image view, two plain text views and one RTextView. inflate optionally attaches the
 * tree and passes it to bind. bind resolves the four children and builds the binding, or throws
 * naming the first absent id.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class ItemAccountBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the other bindings; bind's cast
   * depends on it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RImageView imgAvater;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final RTextView tvScAccount;

  private ItemAccountBinding(@NonNull RelativeLayout rootView, @NonNull RImageView imgAvater,
      @NonNull TextView tvAmount, @NonNull TextView tvPhone, @NonNull RTextView tvScAccount) {
    this.rootView = rootView;
    this.imgAvater = imgAvater;
    this.tvAmount = tvAmount;
    this.tvPhone = tvPhone;
    this.tvScAccount = tvScAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the inflater builds the root's layout params from that parent's type,
    // yet the root is not added, so a caller can pass a container and attach it later.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is img_avater, tv_amount, tv_phone, tv_sc_account; if tv_amount and tv_phone were both
    // absent, only tv_amount is reported.
    missingId: {
      id = R.id.img_avater;
      RImageView imgAvater = ViewBindings.findChildViewById(rootView, id);
      if (imgAvater == null) {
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

      id = R.id.tv_sc_account;
      RTextView tvScAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvScAccount == null) {
        break missingId;
      }

      // A top element that is not a RelativeLayout throws ClassCastException here.
      return new ItemAccountBinding((RelativeLayout) rootView, imgAvater, tvAmount, tvPhone,
          tvScAccount);
    }
    // id holds the failing lookup, so the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
