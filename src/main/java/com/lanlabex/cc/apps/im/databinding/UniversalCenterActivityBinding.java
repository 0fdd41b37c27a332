/*
 * Binds the universal_center_activity layout, a LinearLayout root, to a TitleBar and eight text
 * views held in final public fields. Both inflate overloads inflate the layout and delegate to
 * bind. bind resolves the nine ids one by one in a fixed order. It calls the private constructor
 * only when all are found, and otherwise throws a NullPointerException naming the first absent id.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class UniversalCenterActivityBinding implements ViewBinding {
  /**
   * The view bind was called on, returned by getRoot as the view to display.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAccountSwitching;

  @NonNull
  public final TextView tvAnquan;

  @NonNull
  public final TextView tvCancellation;

  @NonNull
  public final TextView tvLianxi;

  @NonNull
  public final RTextView tvLogout;

  @NonNull
  public final TextView tvQingshu;

  @NonNull
  public final TextView tvSettinPwd;

  /**
   * Private, so each instance comes from bind, which has checked all nine child views for null
   * before calling here.
   */
  private UniversalCenterActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvAbout,
      @NonNull TextView tvAccountSwitching, @NonNull TextView tvAnquan,
      @NonNull TextView tvCancellation, @NonNull TextView tvLianxi, @NonNull RTextView tvLogout,
      @NonNull TextView tvQingshu, @NonNull TextView tvSettinPwd) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvAbout = tvAbout;
    this.tvAccountSwitching = tvAccountSwitching;
    this.tvAnquan = tvAnquan;
    this.tvCancellation = tvCancellation;
    this.tvLianxi = tvLianxi;
    this.tvLogout = tvLogout;
    this.tvQingshu = tvQingshu;
    this.tvSettinPwd = tvSettinPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UniversalCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniversalCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's top view; with true, inflate would
    // return the parent and bind would search it instead.
    View root = inflater.inflate(R.layout.universal_center_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniversalCenterActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // The first null wins: if tv_anquan is found but tv_Cancellation is not, id holds
    // R.id.tv_Cancellation at the break, and tv_lianxi and later ids are never searched even if
    // they too are absent.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_account_switching;
      TextView tvAccountSwitching = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountSwitching == null) {
        break missingId;
      }

      id = R.id.tv_anquan;
      TextView tvAnquan = ViewBindings.findChildViewById(rootView, id);
      if (tvAnquan == null) {
        break missingId;
      }

      id = R.id.tv_Cancellation;
      TextView tvCancellation = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellation == null) {
        break missingId;
      }

      id = R.id.tv_lianxi;
      TextView tvLianxi = ViewBindings.findChildViewById(rootView, id);
      if (tvLianxi == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      RTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_qingshu;
      TextView tvQingshu = ViewBindings.findChildViewById(rootView, id);
      if (tvQingshu == null) {
        break missingId;
      }

      id = R.id.tv_settin_pwd;
      TextView tvSettinPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvSettinPwd == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout and throws
      // ClassCastException otherwise, after all nine lookups have succeeded.
      return new UniversalCenterActivityBinding((LinearLayout) rootView, titleBar, tvAbout,
          tvAccountSwitching, tvAnquan, tvCancellation, tvLianxi, tvLogout, tvQingshu,
          tvSettinPwd);
    }
    // Only the break paths reach this point, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
