/*
 * Binds the help_center_activity layout and exposes two RecyclerViews, a title bar and two text
 * views as final fields. inflate creates the tree and optionally attaches it, and bind resolves
 * all five children by id before the private constructor stores them. If any is absent, bind
 * throws, naming the first missing id, and no binding is created.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class HelpCenterActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind sets neither RecyclerView up; callers must give each a layout manager and adapter before
   * any rows appear.
   */
  @NonNull
  public final RecyclerView rcyHelpList;

  @NonNull
  public final RecyclerView rcyHelpType;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvTiwen;

  private HelpCenterActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcyHelpList, @NonNull RecyclerView rcyHelpType,
      @NonNull TitleBar titleBar, @NonNull TextView tv1, @NonNull TextView tvTiwen) {
    this.rootView = rootView;
    this.rcyHelpList = rcyHelpList;
    this.rcyHelpType = rcyHelpType;
    this.titleBar = titleBar;
    this.tv1 = tv1;
    this.tvTiwen = tvTiwen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_center_activity, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpCenterActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run rcy_help_list, rcy_help_type, titleBar, tv_1, tv_tiwen; with several missing,
    // only the earliest in that order is reported.
    missingId: {
      id = R.id.rcy_help_list;
      RecyclerView rcyHelpList = ViewBindings.findChildViewById(rootView, id);
      if (rcyHelpList == null) {
        break missingId;
      }

      id = R.id.rcy_help_type;
      RecyclerView rcyHelpType = ViewBindings.findChildViewById(rootView, id);
      if (rcyHelpType == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_tiwen;
      TextView tvTiwen = ViewBindings.findChildViewById(rootView, id);
      if (tvTiwen == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new HelpCenterActivityBinding((LinearLayout) rootView, rcyHelpList, rcyHelpType,
          titleBar, tv1, tvTiwen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
