/*
 * Binds the safe_conceal_activity layout to sixteen typed view fields: image views, Switch
 * widgets, a TitleBar and text views. inflate turns the layout resource into a view tree and
 * passes its root to bind. bind can also be called alone on a tree inflated elsewhere. It searches
 * each id in declaration order, stops at the first one it cannot find and throws with that id's
 * resource name, and constructs the object only once all sixteen exist. The fields are final, so
 * an instance keeps referring to the same views for its whole life.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class SafeConcealActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which the ViewBinding interface requires; it is the
   * object given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivId;

  @NonNull
  public final ImageView ivPhoneIc;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final ImageView ivVisitingCard;

  /**
   * Switch fields hold the platform widget; the lookup casts to it, so the layout must use Switch
   * or a subclass under this id.
   */
  @NonNull
  public final Switch switchId;

  @NonNull
  public final Switch switchPhone;

  @NonNull
  public final Switch switchQRCode;

  @NonNull
  public final Switch switchVisitingCard;

  /**
   * The lookup casts to this library widget class, so the view under this id must be a TitleBar or
   * a subclass.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBlacklist;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvQRCode;

  @NonNull
  public final TextView tvVisitingCard;

  @NonNull
  public final TextView tvYanzheng;

  private SafeConcealActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivId,
      @NonNull ImageView ivPhoneIc, @NonNull ImageView ivQRCode, @NonNull ImageView ivVisitingCard,
      @NonNull Switch switchId, @NonNull Switch switchPhone, @NonNull Switch switchQRCode,
      @NonNull Switch switchVisitingCard, @NonNull TitleBar titleBar, @NonNull TextView tvBlacklist,
      @NonNull TextView tvDevice, @NonNull TextView tvId, @NonNull TextView tvPhone,
      @NonNull TextView tvQRCode, @NonNull TextView tvVisitingCard, @NonNull TextView tvYanzheng) {
    this.rootView = rootView;
    this.ivId = ivId;
    this.ivPhoneIc = ivPhoneIc;
    this.ivQRCode = ivQRCode;
    this.ivVisitingCard = ivVisitingCard;
    this.switchId = switchId;
    this.switchPhone = switchPhone;
    this.switchQRCode = switchQRCode;
    this.switchVisitingCard = switchVisitingCard;
    this.titleBar = titleBar;
    this.tvBlacklist = tvBlacklist;
    this.tvDevice = tvDevice;
    this.tvId = tvId;
    this.tvPhone = tvPhone;
    this.tvQRCode = tvQRCode;
    this.tvVisitingCard = tvVisitingCard;
    this.tvYanzheng = tvYanzheng;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeConcealActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeConcealActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.safe_conceal_activity, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeConcealActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every null lookup breaks here with id set to the missing view's id, which the code after the
    // block turns into the exception.
    missingId: {
      id = R.id.ivId;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // of another class under this id throws ClassCastException here rather than giving null.
      ImageView ivId = ViewBindings.findChildViewById(rootView, id);
      if (ivId == null) {
        break missingId;
      }

      id = R.id.ivPhoneIc;
      ImageView ivPhoneIc = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneIc == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.ivVisitingCard;
      ImageView ivVisitingCard = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitingCard == null) {
        break missingId;
      }

      id = R.id.switchId;
      Switch switchId = ViewBindings.findChildViewById(rootView, id);
      if (switchId == null) {
        break missingId;
      }

      id = R.id.switchPhone;
      Switch switchPhone = ViewBindings.findChildViewById(rootView, id);
      if (switchPhone == null) {
        break missingId;
      }

      id = R.id.switchQRCode;
      Switch switchQRCode = ViewBindings.findChildViewById(rootView, id);
      if (switchQRCode == null) {
        break missingId;
      }

      id = R.id.switchVisitingCard;
      Switch switchVisitingCard = ViewBindings.findChildViewById(rootView, id);
      if (switchVisitingCard == null) {
        break missingId;
      }

      // R.id.titleBar is an app-wide constant that other layouts use too; the search is confined
      // to rootView, so only the title bar in this layout can match.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_blacklist;
      TextView tvBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (tvBlacklist == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      // The ids mix camelCase and snake_case entries; each field name follows its id, so renaming
      // an id in the layout changes the constant used here.
      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvQRCode;
      TextView tvQRCode = ViewBindings.findChildViewById(rootView, id);
      if (tvQRCode == null) {
        break missingId;
      }

      id = R.id.tvVisitingCard;
      TextView tvVisitingCard = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitingCard == null) {
        break missingId;
      }

      id = R.id.tv_yanzheng;
      TextView tvYanzheng = ViewBindings.findChildViewById(rootView, id);
      if (tvYanzheng == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed, so the constructor never gets null; this
      // cast throws if rootView is not a LinearLayout.
      return new SafeConcealActivityBinding((LinearLayout) rootView, ivId, ivPhoneIc, ivQRCode,
          ivVisitingCard, switchId, switchPhone, switchQRCode, switchVisitingCard, titleBar,
          tvBlacklist, tvDevice, tvId, tvPhone, tvQRCode, tvVisitingCard, tvYanzheng);
    }
    // Only the first missing id is reported, because lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
