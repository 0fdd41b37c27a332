/*
 * Binds the home_fragment layout to six children: a search field, two image views, a refresh
 * layout, a relative layout and a RecyclerView. inflate creates the tree and optionally adds it to
 * a parent. bind then looks up each child by id and either builds the binding around the
 * LinearLayout root or throws on the first absent id. The fields are final, so one binding always
 * refers to one inflated tree.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanlabex.cc.apps.im.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivShoppingCart;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlayoutTitile;

  @NonNull
  public final RecyclerView rycGoods;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivMessage, @NonNull ImageView ivShoppingCart,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlayoutTitile,
      @NonNull RecyclerView rycGoods) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivMessage = ivMessage;
    this.ivShoppingCart = ivShoppingCart;
    this.refreshLayout = refreshLayout;
    this.rlayoutTitile = rlayoutTitile;
    this.rycGoods = rycGoods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the result even when a container is passed, so
    // bind receives the LinearLayout rather than the container.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is etSearch, ivMessage, ivShoppingCart, refreshLayout, rlayoutTitile, rycGoods; each
    // check stops the block on null, so views after a missing one are never looked up.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivShoppingCart;
      ImageView ivShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingCart == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // Found like any other view; a different class under this id fails with ClassCastException
      // on assignment, not with the missing-view error.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlayoutTitile;
      RelativeLayout rlayoutTitile = ViewBindings.findChildViewById(rootView, id);
      if (rlayoutTitile == null) {
        break missingId;
      }

      id = R.id.rycGoods;
      RecyclerView rycGoods = ViewBindings.findChildViewById(rootView, id);
      if (rycGoods == null) {
        break missingId;
      }

      // Needs the layout's top element to be a LinearLayout for this cast.
      return new HomeFragmentBinding((LinearLayout) rootView, etSearch, ivMessage, ivShoppingCart,
          refreshLayout, rlayoutTitile, rycGoods);
    }
    // Reports the id of the first failed lookup as a full resource name; the unchecked exception
    // propagates out of bind and inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
