/*
 * Binds the views of layout cash_out_activity to typed fields: an EditText, a TitleBar and six
 * TextViews. In this layout tvSubmit is a plain TextView rather than the RTextView used by other
 * bindings. Both inflate overloads end in bind. bind resolves eight children by id in a set order
 * and stops at the first absent one with a NullPointerException naming it. Because the constructor
 * runs only after every lookup succeeds, each public field is non-null, and the root is the
 * LinearLayout that getRoot returns.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class CashOutActivityBinding implements ViewBinding {
  /**
   * Stored separately from the child fields because bind receives it directly instead of finding
   * it by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editAmount;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvSelectCard;

  /**
   * Typed as TextView here, so code shared with bindings whose tvSubmit is an RTextView cannot
   * rely on RTextView methods for this field.
   */
  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUserAc;

  private CashOutActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText editAmount,
      @NonNull TitleBar titleBar, @NonNull TextView tvMoney, @NonNull TextView tvSelectCard,
      @NonNull TextView tvSubmit, @NonNull TextView tvTip, @NonNull TextView tvUnit,
      @NonNull TextView tvUserAc) {
    this.rootView = rootView;
    this.editAmount = editAmount;
    this.titleBar = titleBar;
    this.tvMoney = tvMoney;
    this.tvSelectCard = tvSelectCard;
    this.tvSubmit = tvSubmit;
    this.tvTip = tvTip;
    this.tvUnit = tvUnit;
    this.tvUserAc = tvUserAc;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashOutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root; the caller must add it to a hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashOutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; addView below does the
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cash_out_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashOutActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Eight lookups in sequence, each able to break out with id left at that view. For example, if
    // only tvUnit is missing, the first six succeed, the seventh breaks, and the message names
    // tvUnit.
    missingId: {
      id = R.id.edit_amount;
      EditText editAmount = ViewBindings.findChildViewById(rootView, id);
      if (editAmount == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_select_card;
      TextView tvSelectCard = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCard == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_user_ac;
      TextView tvUserAc = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAc == null) {
        break missingId;
      }

      // Runs only once all eight views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CashOutActivityBinding((LinearLayout) rootView, editAmount, titleBar, tvMoney,
          tvSelectCard, tvSubmit, tvTip, tvUnit, tvUserAc);
    }
    // The stored id is resolved to its resource name so the message shows the layout id rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
