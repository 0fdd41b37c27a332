/*
 * Binds the home_header layout: a banner, a nested LinearLayout and a text view under a
 * LinearLayout root. inflate creates and optionally attaches the tree, and bind looks up the three
 * children in order. bind constructs the binding only if none is absent.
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

import com.lanlabex.cc.apps.im.R;
import com.youth.banner.Banner;

public final class HomeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Shares the root's type but is a separate child found by id; getRoot returns the outer one.
   */
  @NonNull
  public final LinearLayout layoutHotGoods;

  @NonNull
  public final TextView tvGuize;

  private HomeHeaderBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull LinearLayout layoutHotGoods, @NonNull TextView tvGuize) {
    this.rootView = rootView;
    this.banner = banner;
    this.layoutHotGoods = layoutHotGoods;
    this.tvGuize = tvGuize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachment, if requested, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order is banner, layoutHotGoods, tv_guize, which decides which id is named when more
    // than one is missing.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.layoutHotGoods;
      LinearLayout layoutHotGoods = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotGoods == null) {
        break missingId;
      }

      id = R.id.tv_guize;
      TextView tvGuize = ViewBindings.findChildViewById(rootView, id);
      if (tvGuize == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new HomeHeaderBinding((LinearLayout) rootView, banner, layoutHotGoods, tvGuize);
    }
    // Names the last id tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
