/*
 * Binds the views of the register_activity layout to typed fields, so callers reach twelve child
 * views and the root without doing their own lookups. Callers either call inflate, which builds
 * the layout and hands its root to bind, or call bind directly on a tree inflated elsewhere. bind
 * looks up each id in a fixed order and constructs the object only after all twelve are found.
 * Otherwise it throws, naming the first id it could not find. Instances are immutable, and getRoot
 * returns the LinearLayout at the top of the tree.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlabex.cc.apps.im.R;

public final class RegisterActivityBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, so a layout whose root is any other class fails
   * in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is set once by the private constructor, which runs only
   * after bind has found every view, so no field of a built instance is null.
   */
  @NonNull
  public final EditText editCaptchaCode;

  @NonNull
  public final EditText editLoginPassword;

  @NonNull
  public final EditText editNickname;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editYzm;

  @NonNull
  public final ImageView imgFinds;

  @NonNull
  public final ImageView imgTyzm;

  @NonNull
  public final RelativeLayout reRegist;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvReYzm;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvYzm;

  private RegisterActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editCaptchaCode, @NonNull EditText editLoginPassword,
      @NonNull EditText editNickname, @NonNull EditText editPhone, @NonNull EditText editYzm,
      @NonNull ImageView imgFinds, @NonNull ImageView imgTyzm, @NonNull RelativeLayout reRegist,
      @NonNull TextView tvLog, @NonNull TextView tvReYzm, @NonNull TextView tvRegister,
      @NonNull TextView tvYzm) {
    this.rootView = rootView;
    this.editCaptchaCode = editCaptchaCode;
    this.editLoginPassword = editLoginPassword;
    this.editNickname = editNickname;
    this.editPhone = editPhone;
    this.editYzm = editYzm;
    this.imgFinds = imgFinds;
    this.imgTyzm = imgTyzm;
    this.reRegist = reRegist;
    this.tvLog = tvLog;
    this.tvReYzm = tvReYzm;
    this.tvRegister = tvRegister;
    this.tvYzm = tvYzm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, which would make it return the parent
    // instead of the layout's root; a non-null parent still supplies layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.register_activity, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break leaves this block with id still holding the failed lookup's id; the block ends in a
    // return, so the code after it runs only through a break.
    missingId: {
      id = R.id.edit_captchaCode;
      EditText editCaptchaCode = ViewBindings.findChildViewById(rootView, id);
      if (editCaptchaCode == null) {
        break missingId;
      }

      id = R.id.edit_loginPassword;
      EditText editLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (editLoginPassword == null) {
        break missingId;
      }

      id = R.id.edit_nickname;
      EditText editNickname = ViewBindings.findChildViewById(rootView, id);
      if (editNickname == null) {
        break missingId;
      }

      // Example: if the layout lacks edit_phone, the four views already found are dropped, id
      // stays R.id.edit_phone, and the views after it are never searched.
      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_yzm;
      EditText editYzm = ViewBindings.findChildViewById(rootView, id);
      if (editYzm == null) {
        break missingId;
      }

      id = R.id.img_finds;
      ImageView imgFinds = ViewBindings.findChildViewById(rootView, id);
      if (imgFinds == null) {
        break missingId;
      }

      id = R.id.img_tyzm;
      ImageView imgTyzm = ViewBindings.findChildViewById(rootView, id);
      if (imgTyzm == null) {
        break missingId;
      }

      id = R.id.re_regist;
      RelativeLayout reRegist = ViewBindings.findChildViewById(rootView, id);
      if (reRegist == null) {
        break missingId;
      }

      id = R.id.tv_log;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tv_re_yzm;
      TextView tvReYzm = ViewBindings.findChildViewById(rootView, id);
      if (tvReYzm == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_yzm;
      TextView tvYzm = ViewBindings.findChildViewById(rootView, id);
      if (tvYzm == null) {
        break missingId;
      }

      return new RegisterActivityBinding((LinearLayout) rootView, editCaptchaCode,
          editLoginPassword, editNickname, editPhone, editYzm, imgFinds, imgTyzm, reRegist, tvLog,
          tvReYzm, tvRegister, tvYzm);
    }
    // getResourceName turns the int id into its full resource name, giving the package, type and
    // entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
