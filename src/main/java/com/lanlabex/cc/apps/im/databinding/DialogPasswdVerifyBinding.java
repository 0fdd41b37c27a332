/*
 * Binds the dialog_passwd_verify layout: an RLinearLayout root, a PwdEditText, a LinearLayout
 * named lls, four AppCompatTextViews and four TextViews. inflate produces the view tree and
 * delegates to bind, which resolves ten IDs in a fixed order and builds the object only when all
 * of them are found. The fields are final and public, so a caller reads them directly once bind
 * returns. The root field stays private and is reached through getRoot.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.lanlabex.cc.apps.im.R;
import com.lanlabex.cc.apps.im.other.view.PwdEditText;

public final class DialogPasswdVerifyBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  /**
   * PwdEditText comes from the app's other.view package; the lookup result is assigned to this
   * type, so a view of another class with ID et_passwd makes bind throw ClassCastException.
   */
  @NonNull
  public final PwdEditText etPasswd;

  @NonNull
  public final LinearLayout lls;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private: bind is the only caller, and it passes views only after every lookup succeeded.
   */
  private DialogPasswdVerifyBinding(@NonNull RLinearLayout rootView, @NonNull PwdEditText etPasswd,
      @NonNull LinearLayout lls, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvDone, @NonNull AppCompatTextView tvHint,
      @NonNull TextView tvMoney, @NonNull TextView tvTip, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etPasswd = etPasswd;
    this.lls = lls;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvHint = tvHint;
    this.tvMoney = tvMoney;
    this.tvTip = tvTip;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswdVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false gives the root layout params sized for that parent,
    // while the flag below alone decides whether it is attached.
    View root = inflater.inflate(R.layout.dialog_passwd_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswdVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // All ten lookups share one labelled block; each failed check breaks to the shared error
      // path, and because id was set just before, the error reports the first ID not found, e.g.
      // tv_hint when et_passwd, lls, tv_cancel and tv_done resolved.
      id = R.id.et_passwd;
      PwdEditText etPasswd = ViewBindings.findChildViewById(rootView, id);
      if (etPasswd == null) {
        break missingId;
      }

      id = R.id.lls;
      LinearLayout lls = ViewBindings.findChildViewById(rootView, id);
      if (lls == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // tv_tip, tv_tip1 and tv_tip2 are separate IDs, each required; a layout with only tv_tip
      // fails here with tv_tip1 in the message.
      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is an RLinearLayout.
      return new DialogPasswdVerifyBinding((RLinearLayout) rootView, etPasswd, lls, tvCancel,
          tvDone, tvHint, tvMoney, tvTip, tvTip1, tvTip2, tvTitle);
    }
    // Reached only through a break, so id always holds an ID that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
