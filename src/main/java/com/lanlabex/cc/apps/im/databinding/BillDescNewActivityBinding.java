/*
 * Binds the views of layout bill_desc_new_activity, including a RecyclerView, to typed fields.
 * Inflation goes through the two inflate overloads into bind. bind looks up six children by id in
 * sequence, and the constructor runs only once all six are found, so no public field is ever null.
 * The first absent id ends the lookups with a NullPointerException carrying that id's resource
 * name. The root is cast to LinearLayout, which getRoot returns unchanged.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class BillDescNewActivityBinding implements ViewBinding {
  /**
   * The root view itself is never looked up by id; bind receives it directly and only casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rcyBillInfo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final RTextView tvSubmit;

  private BillDescNewActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RecyclerView rcyBillInfo, @NonNull TitleBar titleBar, @NonNull TextView tvAmount,
      @NonNull TextView tvRemark, @NonNull RTextView tvSubmit) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rcyBillInfo = rcyBillInfo;
    this.titleBar = titleBar;
    this.tvAmount = tvAmount;
    this.tvRemark = tvRemark;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDescNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillDescNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach left false keeps the inflated view as the return value; a true
    // attachToParent then needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.bill_desc_new_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDescNewActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in this order, and only the first failing one is reported. With
    // rcy_bill_info missing, for example, bind stops after two lookups and names rcy_bill_info
    // even if later views are also absent.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rcy_bill_info;
      RecyclerView rcyBillInfo = ViewBindings.findChildViewById(rootView, id);
      if (rcyBillInfo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      RTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new BillDescNewActivityBinding((LinearLayout) rootView, ivIcon, rcyBillInfo, titleBar,
          tvAmount, tvRemark, tvSubmit);
    }
    // getResourceName turns the stored int id into its full "package:id/name" form so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
