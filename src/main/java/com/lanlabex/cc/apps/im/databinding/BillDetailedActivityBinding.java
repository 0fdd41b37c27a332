/*
 * Binds the views of layout bill_detailed_activity to typed fields. The layout includes two
 * RecyclerViews, a SmartRefreshLayout and several LinearLayout and TextView children. Callers get
 * a binding from either inflate overload or by passing an already inflated root to bind. bind
 * resolves nine children by id in a fixed order and builds the binding only when all nine exist.
 * The first absent id stops the process with a NullPointerException that names it. The root must
 * be a LinearLayout, since bind casts it and getRoot returns it as that type.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanlabex.cc.apps.im.R;

public final class BillDetailedActivityBinding implements ViewBinding {
  /**
   * Distinct from linTime and llAll, which are child LinearLayouts found by id; this one is the
   * inflated root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linTime;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final RecyclerView rcyDesc;

  @NonNull
  public final RecyclerView rcyList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvRevenue;

  @NonNull
  public final TextView tvTime;

  private BillDetailedActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linTime,
      @NonNull LinearLayout llAll, @NonNull RecyclerView rcyDesc, @NonNull RecyclerView rcyList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar titleBar,
      @NonNull TextView tvAll, @NonNull TextView tvRevenue, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.linTime = linTime;
    this.llAll = llAll;
    this.rcyDesc = rcyDesc;
    this.rcyList = rcyList;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvAll = tvAll;
    this.tvRevenue = tvRevenue;
    this.tvTime = tvTime;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDetailedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and attachToParent false; the
    // root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillDetailedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, which keeps the return value the inflated
    // root. When attachToParent is true, the parent must not be null, because it is dereferenced
    // on the next line.
    View root = inflater.inflate(R.layout.bill_detailed_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDetailedActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps to the code after this block with id still set to that lookup. With
    // all nine views present there are nine lookups and a return. If rcyList is the first absent
    // one, bind stops after four lookups and reports rcyList.
    missingId: {
      id = R.id.lin_time;
      LinearLayout linTime = ViewBindings.findChildViewById(rootView, id);
      if (linTime == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.rcy_desc;
      RecyclerView rcyDesc = ViewBindings.findChildViewById(rootView, id);
      if (rcyDesc == null) {
        break missingId;
      }

      // The ids mix naming styles (rcyList next to rcy_desc), and each must match the layout's id
      // exactly for the lookup to succeed.
      id = R.id.rcyList;
      RecyclerView rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_revenue;
      TextView tvRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvRevenue == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new BillDetailedActivityBinding((LinearLayout) rootView, linTime, llAll, rcyDesc,
          rcyList, refreshLayout, titleBar, tvAll, tvRevenue, tvTime);
    }
    // Reached only through a break, so id holds the single id that could not be found; later ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
