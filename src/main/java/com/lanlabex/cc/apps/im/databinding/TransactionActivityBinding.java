/*
 * Binds the transaction_activity layout, a LinearLayout root, to eleven typed child views in final
 * public fields. Both inflate overloads inflate the layout and pass its top view to bind. bind
 * resolves the eleven ids in a set order and calls the private constructor only when all are
 * found. The first id that comes back null stops the lookups and its name goes into a
 * NullPointerException, so a caller never receives a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class TransactionActivityBinding implements ViewBinding {
  /**
   * The top view passed to bind, returned by getRoot as the view to display.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgStats;

  @NonNull
  public final LinearLayout llGreeting;

  @NonNull
  public final LinearLayout llTime1;

  @NonNull
  public final LinearLayout llTime2;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final RTextView tvSubmit;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  /**
   * Private, so every instance comes from bind, which has checked each of the eleven arguments for
   * null before calling here.
   */
  private TransactionActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgStats,
      @NonNull LinearLayout llGreeting, @NonNull LinearLayout llTime1,
      @NonNull LinearLayout llTime2, @NonNull TitleBar titleBar, @NonNull TextView tvAmount,
      @NonNull TextView tvDesc, @NonNull TextView tvGreeting, @NonNull RTextView tvSubmit,
      @NonNull TextView tvTime1, @NonNull TextView tvTime2) {
    this.rootView = rootView;
    this.imgStats = imgStats;
    this.llGreeting = llGreeting;
    this.llTime1 = llTime1;
    this.llTime2 = llTime2;
    this.titleBar = titleBar;
    this.tvAmount = tvAmount;
    this.tvDesc = tvDesc;
    this.tvGreeting = tvGreeting;
    this.tvSubmit = tvSubmit;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's top view; with true, inflate would
    // return the parent, and bind would look up ids in the wrong view.
    View root = inflater.inflate(R.layout.transaction_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // For example, with ll_time1 absent, the lookups of img_stats and ll_greeting succeed, the
    // third sets id to R.id.ll_time1 and breaks, and the remaining eight ids are never looked up.
    missingId: {
      id = R.id.img_stats;
      ImageView imgStats = ViewBindings.findChildViewById(rootView, id);
      if (imgStats == null) {
        break missingId;
      }

      id = R.id.ll_greeting;
      LinearLayout llGreeting = ViewBindings.findChildViewById(rootView, id);
      if (llGreeting == null) {
        break missingId;
      }

      id = R.id.ll_time1;
      LinearLayout llTime1 = ViewBindings.findChildViewById(rootView, id);
      if (llTime1 == null) {
        break missingId;
      }

      id = R.id.ll_time2;
      LinearLayout llTime2 = ViewBindings.findChildViewById(rootView, id);
      if (llTime2 == null) {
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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_greeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      RTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_time1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout; otherwise
      // ClassCastException is thrown here even though every child was found.
      return new TransactionActivityBinding((LinearLayout) rootView, imgStats, llGreeting, llTime1,
          llTime2, titleBar, tvAmount, tvDesc, tvGreeting, tvSubmit, tvTime1, tvTime2);
    }
    // Only the break paths reach this point, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
