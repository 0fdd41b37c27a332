/*
 * Ties the mall_order_activity layout to four required views: a MagicIndicator, a
 * SmartRefreshLayout, a RecyclerView and a TitleBar, all under a LinearLayout root. inflate builds
 * the tree from R.layout.mall_order_activity and hands its root to bind. bind finds each view in
 * turn and throws on the first absent id, so a returned instance always holds four non-null views.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanlabex.cc.apps.im.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MallOrderActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rycOrders;

  @NonNull
  public final TitleBar titleBar;

  private MallOrderActivityBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rycOrders, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.refreshLayout = refreshLayout;
    this.rycOrders = rycOrders;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MallOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the layout root. Any attaching
    // happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mall_order_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up magic_indicator, refreshLayout, ryc_orders and titleBar in that order. Each result
   * must match its declared class, or the assignment throws ClassCastException.
   */
  @NonNull
  public static MallOrderActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ryc_orders;
      RecyclerView rycOrders = ViewBindings.findChildViewById(rootView, id);
      if (rycOrders == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a tree with a different root type is rejected
      // even after all four lookups have passed.
      return new MallOrderActivityBinding((LinearLayout) rootView, magicIndicator, refreshLayout,
          rycOrders, titleBar);
    }
    // Example: if ryc_orders is missing, id still holds R.id.ryc_orders. The two views already
    // found are discarded, and titleBar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
