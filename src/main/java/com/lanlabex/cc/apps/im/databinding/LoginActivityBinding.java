/*
 * Connects the login_activity layout to typed, final references for 18 required child views.
 * Callers get an instance in one of two ways: inflate builds the tree from R.layout.login_activity
 * and passes its root to bind, or they call bind directly on a tree they already hold. bind looks
 * the views up one at a time and throws at the first id it cannot find, so an instance exists only
 * when every view was found. getRoot returns the tree's LinearLayout root.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlabex.cc.apps.im.R;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, and outside code can reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor sets each public view field once from a bind lookup. Each field is non-null,
   * because bind returns an instance only after all 18 lookups succeed.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText editCaptchaCode;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final ImageView imgFinds;

  @NonNull
  public final ImageView imgTyzm;

  @NonNull
  public final LinearLayout llXieyi;

  @NonNull
  public final LinearLayout titleBars;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginPwd;

  @NonNull
  public final TextView tvReYzm;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSq;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvXieyi;

  @NonNull
  public final TextView tvYzm;

  @NonNull
  public final TextView tvYzmLog;

  @NonNull
  public final TextView tvZhengce;

  /**
   * The constructor is private, so bind is the only way to build an instance. It stores its
   * arguments without checking them and relies on bind having already rejected nulls.
   */
  private LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull EditText editCaptchaCode, @NonNull EditText editPhone, @NonNull EditText editPwd,
      @NonNull ImageView imgFinds, @NonNull ImageView imgTyzm, @NonNull LinearLayout llXieyi,
      @NonNull LinearLayout titleBars, @NonNull TextView tvLogin, @NonNull TextView tvLoginPwd,
      @NonNull TextView tvReYzm, @NonNull TextView tvRegister, @NonNull TextView tvSq,
      @NonNull TextView tvTips, @NonNull TextView tvXieyi, @NonNull TextView tvYzm,
      @NonNull TextView tvYzmLog, @NonNull TextView tvZhengce) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.editCaptchaCode = editCaptchaCode;
    this.editPhone = editPhone;
    this.editPwd = editPwd;
    this.imgFinds = imgFinds;
    this.imgTyzm = imgTyzm;
    this.llXieyi = llXieyi;
    this.titleBars = titleBars;
    this.tvLogin = tvLogin;
    this.tvLoginPwd = tvLoginPwd;
    this.tvReYzm = tvReYzm;
    this.tvRegister = tvRegister;
    this.tvSq = tvSq;
    this.tvTips = tvTips;
    this.tvXieyi = tvXieyi;
    this.tvYzm = tvYzm;
    this.tvYzmLog = tvYzmLog;
    this.tvZhengce = tvZhengce;
  }

  /**
   * The return type is narrowed from ViewBinding's View to LinearLayout, so callers can use layout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater does not turn the root element's layout_ attributes into
   * layout params.
   */
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below so that this call returns the layout root itself. With
    // attachToRoot true, the inflater would return the parent, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for the ids in a fixed order, from check_box to tv_zhengce. The first one that finds
   * nothing ends the search, and the method throws instead of returning.
   */
  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it still names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.check_box;
      // The assignment sets the lookup's result type. If a view with this id has a different
      // class, it fails that cast with ClassCastException before the null check runs.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.edit_captchaCode;
      EditText editCaptchaCode = ViewBindings.findChildViewById(rootView, id);
      if (editCaptchaCode == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      EditText editPwd = ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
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

      id = R.id.ll_xieyi;
      LinearLayout llXieyi = ViewBindings.findChildViewById(rootView, id);
      if (llXieyi == null) {
        break missingId;
      }

      id = R.id.titleBars;
      LinearLayout titleBars = ViewBindings.findChildViewById(rootView, id);
      if (titleBars == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_pwd;
      TextView tvLoginPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPwd == null) {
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

      id = R.id.tv_sq;
      TextView tvSq = ViewBindings.findChildViewById(rootView, id);
      if (tvSq == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_xieyi;
      TextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvXieyi == null) {
        break missingId;
      }

      id = R.id.tv_yzm;
      TextView tvYzm = ViewBindings.findChildViewById(rootView, id);
      if (tvYzm == null) {
        break missingId;
      }

      id = R.id.tv_yzm_log;
      TextView tvYzmLog = ViewBindings.findChildViewById(rootView, id);
      if (tvYzmLog == null) {
        break missingId;
      }

      id = R.id.tv_zhengce;
      TextView tvZhengce = ViewBindings.findChildViewById(rootView, id);
      if (tvZhengce == null) {
        break missingId;
      }

      // rootView itself is cast to LinearLayout. Binding a tree whose root is some other view type
      // therefore throws here, even though every lookup passed.
      return new LoginActivityBinding((LinearLayout) rootView, checkBox, editCaptchaCode, editPhone,
          editPwd, imgFinds, imgTyzm, llXieyi, titleBars, tvLogin, tvLoginPwd, tvReYzm, tvRegister,
          tvSq, tvTips, tvXieyi, tvYzm, tvYzmLog, tvZhengce);
    }
    // Example: if tv_tips is absent, id still holds R.id.tv_tips and the 13 views found before it
    // are dropped. getResourceName then turns the id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
