/*
 * Binds layout common_loading_dialog to typed fields: a ProgressBar, a TextView and the root
 * LinearLayout. bind finds the two children by id. It exposes the root twice, through getRoot and
 * through llLoading, and both hold the same object. A missing child raises NullPointerException
 * naming its id.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlabex.cc.apps.im.R;

public final class CommonLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite its name, this field holds a ProgressBar, which bind looks up under id iv_avatar.
   */
  @NonNull
  public final ProgressBar ivAvatar;

  /**
   * Holds the same object as rootView, so layout changes made through either field affect the same
   * view.
   */
  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final TextView tvTitle;

  private CommonLoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar ivAvatar,
      @NonNull LinearLayout llLoading, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llLoading = llLoading;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only two ids are looked up; a break on either leaves id at that view for the message below.
    missingId: {
      id = R.id.iv_avatar;
      ProgressBar ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Assigned by cast instead of a lookup, because findChildViewById searches below the given
      // view and would not match the root itself. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llLoading = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CommonLoadingDialogBinding((LinearLayout) rootView, ivAvatar, llLoading, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
