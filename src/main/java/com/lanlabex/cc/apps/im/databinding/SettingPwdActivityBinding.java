/*
 * Binds the setting_pwd_activity layout to nine typed fields: four edit boxes, an image, a
 * relative layout and three text views. inflate creates the view tree and passes its root to bind,
 * which looks each id up in declaration order, throws with the first missing id's name, and
 * otherwise builds an immutable binding. Several ids, such as edit_phone, edit_yzm, tv_yzm and
 * re_regist, are the same R.id constants that RegisterActivityBinding uses. Each bind searches
 * only its own root, so the two layouts never see each other's views.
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

public final class SettingPwdActivityBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout, so a root of another class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editLoginPassword;

  /**
   * edit_loginPassword1 is a separate id from edit_loginPassword, and both must be present for
   * bind to succeed.
   */
  @NonNull
  public final EditText editLoginPassword1;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editYzm;

  @NonNull
  public final ImageView imgFinds;

  @NonNull
  public final RelativeLayout reRegist;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvYzm;

  private SettingPwdActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editLoginPassword, @NonNull EditText editLoginPassword1,
      @NonNull EditText editPhone, @NonNull EditText editYzm, @NonNull ImageView imgFinds,
      @NonNull RelativeLayout reRegist, @NonNull TextView tvSubTitle, @NonNull TextView tvSubmit,
      @NonNull TextView tvYzm) {
    this.rootView = rootView;
    this.editLoginPassword = editLoginPassword;
    this.editLoginPassword1 = editLoginPassword1;
    this.editPhone = editPhone;
    this.editYzm = editYzm;
    this.imgFinds = imgFinds;
    this.reRegist = reRegist;
    this.tvSubTitle = tvSubTitle;
    this.tvSubmit = tvSubmit;
    this.tvYzm = tvYzm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the call returning the layout root, which bind needs; a non-null
    // parent still sets its layout params.
    View root = inflater.inflate(R.layout.setting_pwd_activity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPwdActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id set to that view; the views after it are never
    // searched.
    missingId: {
      id = R.id.edit_loginPassword;
      EditText editLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (editLoginPassword == null) {
        break missingId;
      }

      id = R.id.edit_loginPassword1;
      EditText editLoginPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (editLoginPassword1 == null) {
        break missingId;
      }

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

      id = R.id.re_regist;
      RelativeLayout reRegist = ViewBindings.findChildViewById(rootView, id);
      if (reRegist == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_yzm;
      TextView tvYzm = ViewBindings.findChildViewById(rootView, id);
      if (tvYzm == null) {
        break missingId;
      }

      // Reached only when all nine views exist, so no field is null; this cast throws if the root
      // is not a LinearLayout.
      return new SettingPwdActivityBinding((LinearLayout) rootView, editLoginPassword,
          editLoginPassword1, editPhone, editYzm, imgFinds, reRegist, tvSubTitle, tvSubmit, tvYzm);
    }
    // getResourceName converts the numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
