/*
 * Binds the support_bank_activity layout, whose LinearLayout root holds a SmartTable and a
 * TitleBar, to final public fields. Both inflate overloads funnel into bind, which looks the two
 * views up by id. The binding is built only when both are found; otherwise bind throws a
 * NullPointerException naming the missing id.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bin.david.form.core.SmartTable;
import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class SupportBankActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartTable table;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so only bind creates instances, after both lookups have returned non-null views.
   */
  private SupportBankActivityBinding(@NonNull LinearLayout rootView, @NonNull SmartTable table,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.table = table;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportBankActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportBankActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own top view rather than the
    // parent. Any attaching is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.support_bank_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportBankActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // table is checked before titleBar, so when both are missing the message names table only.
    missingId: {
      id = R.id.table;
      SmartTable table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new SupportBankActivityBinding((LinearLayout) rootView, table, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
