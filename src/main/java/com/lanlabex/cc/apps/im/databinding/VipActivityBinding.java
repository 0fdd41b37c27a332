/*
 * Wraps the vip_activity layout and exposes its RelativeLayout root plus thirty-two views that
 * carry ids. These are ivTop, the title bar, and five numbered sets, each made of an ImageView, a
 * ProgressBar, a RelativeLayout and three TextViews. The inflate overloads load the layout and
 * pass it to bind. bind finds each view in a fixed order and either builds the binding or throws
 * with the name of the first id it could not find. The fields are final and set only in the
 * constructor, so every reference stays the one bind found.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class VipActivityBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the root view to RelativeLayout, so the
   * layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTop;

  /**
   * The digit suffix marks the set. For example, ivVip3, pbVip3, reVip3, tvVip3, tvVip3Desc and
   * tvVips3 are the six views bound for set 3. Each group holds exactly suffixes 1 to 5.
   */
  @NonNull
  public final ImageView ivVip1;

  @NonNull
  public final ImageView ivVip2;

  @NonNull
  public final ImageView ivVip3;

  @NonNull
  public final ImageView ivVip4;

  @NonNull
  public final ImageView ivVip5;

  /**
   * The five ProgressBar references. The binding only holds them, so any progress or visibility
   * values come from the code that uses the binding.
   */
  @NonNull
  public final ProgressBar pbVip1;

  @NonNull
  public final ProgressBar pbVip2;

  @NonNull
  public final ProgressBar pbVip3;

  @NonNull
  public final ProgressBar pbVip4;

  @NonNull
  public final ProgressBar pbVip5;

  /**
   * Bound from the ids re_vip1 to re_vip5. The ids use underscores while the fields are camel
   * case, so search the layout for re_vip, not reVip.
   */
  @NonNull
  public final RelativeLayout reVip1;

  @NonNull
  public final RelativeLayout reVip2;

  @NonNull
  public final RelativeLayout reVip3;

  @NonNull
  public final RelativeLayout reVip4;

  @NonNull
  public final RelativeLayout reVip5;

  /**
   * Looked up with R.id.titleBar, the same id name the user-info and web bindings use for their
   * title bars.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvVip1;

  @NonNull
  public final TextView tvVip1Desc;

  @NonNull
  public final TextView tvVip2;

  @NonNull
  public final TextView tvVip2Desc;

  @NonNull
  public final TextView tvVip3;

  @NonNull
  public final TextView tvVip3Desc;

  @NonNull
  public final TextView tvVip4;

  @NonNull
  public final TextView tvVip4Desc;

  @NonNull
  public final TextView tvVip5;

  @NonNull
  public final TextView tvVip5Desc;

  /**
   * Bound from tv_vips1 to tv_vips5. These are separate from tvVip1 to tvVip5, which come from the
   * ids tvVip1 to tvVip5, even though the names differ by one letter.
   */
  @NonNull
  public final TextView tvVips1;

  @NonNull
  public final TextView tvVips2;

  @NonNull
  public final TextView tvVips3;

  @NonNull
  public final TextView tvVips4;

  @NonNull
  public final TextView tvVips5;

  /**
   * Private, so instances come only from bind. The 32 arguments must stay in the same order as the
   * return statement in bind. Many parameters share a type, so a swapped pair would still compile
   * but would bind the wrong views.
   */
  private VipActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTop,
      @NonNull ImageView ivVip1, @NonNull ImageView ivVip2, @NonNull ImageView ivVip3,
      @NonNull ImageView ivVip4, @NonNull ImageView ivVip5, @NonNull ProgressBar pbVip1,
      @NonNull ProgressBar pbVip2, @NonNull ProgressBar pbVip3, @NonNull ProgressBar pbVip4,
      @NonNull ProgressBar pbVip5, @NonNull RelativeLayout reVip1, @NonNull RelativeLayout reVip2,
      @NonNull RelativeLayout reVip3, @NonNull RelativeLayout reVip4,
      @NonNull RelativeLayout reVip5, @NonNull TitleBar titleBar, @NonNull TextView tvVip1,
      @NonNull TextView tvVip1Desc, @NonNull TextView tvVip2, @NonNull TextView tvVip2Desc,
      @NonNull TextView tvVip3, @NonNull TextView tvVip3Desc, @NonNull TextView tvVip4,
      @NonNull TextView tvVip4Desc, @NonNull TextView tvVip5, @NonNull TextView tvVip5Desc,
      @NonNull TextView tvVips1, @NonNull TextView tvVips2, @NonNull TextView tvVips3,
      @NonNull TextView tvVips4, @NonNull TextView tvVips5) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.ivVip1 = ivVip1;
    this.ivVip2 = ivVip2;
    this.ivVip3 = ivVip3;
    this.ivVip4 = ivVip4;
    this.ivVip5 = ivVip5;
    this.pbVip1 = pbVip1;
    this.pbVip2 = pbVip2;
    this.pbVip3 = pbVip3;
    this.pbVip4 = pbVip4;
    this.pbVip5 = pbVip5;
    this.reVip1 = reVip1;
    this.reVip2 = reVip2;
    this.reVip3 = reVip3;
    this.reVip4 = reVip4;
    this.reVip5 = reVip5;
    this.titleBar = titleBar;
    this.tvVip1 = tvVip1;
    this.tvVip1Desc = tvVip1Desc;
    this.tvVip2 = tvVip2;
    this.tvVip2Desc = tvVip2Desc;
    this.tvVip3 = tvVip3;
    this.tvVip3Desc = tvVip3Desc;
    this.tvVip4 = tvVip4;
    this.tvVip4Desc = tvVip4Desc;
    this.tvVip5 = tvVip5;
    this.tvVip5Desc = tvVip5Desc;
    this.tvVips1 = tvVips1;
    this.tvVips2 = tvVips2;
    this.tvVips3 = tvVips3;
    this.tvVips4 = tvVips4;
    this.tvVips5 = tvVips5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; it is added with addView afterwards. A parent that is
    // given still supplies layout params for the root. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.vip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same checks as a tree passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static VipActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first missing view's id,
    // and nothing after it is checked. Example: if pbVip4 is absent, ivTop, ivVip1 to ivVip5 and
    // pbVip1 to pbVip3 are found (nine lookups), pbVip4 is the tenth, and the block exits with id
    // equal to R.id.pbVip4.
    missingId: {
      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ivVip1;
      ImageView ivVip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip1 == null) {
        break missingId;
      }

      id = R.id.ivVip2;
      ImageView ivVip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip2 == null) {
        break missingId;
      }

      id = R.id.ivVip3;
      ImageView ivVip3 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip3 == null) {
        break missingId;
      }

      id = R.id.ivVip4;
      ImageView ivVip4 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip4 == null) {
        break missingId;
      }

      id = R.id.ivVip5;
      ImageView ivVip5 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip5 == null) {
        break missingId;
      }

      id = R.id.pbVip1;
      ProgressBar pbVip1 = ViewBindings.findChildViewById(rootView, id);
      if (pbVip1 == null) {
        break missingId;
      }

      id = R.id.pbVip2;
      ProgressBar pbVip2 = ViewBindings.findChildViewById(rootView, id);
      if (pbVip2 == null) {
        break missingId;
      }

      id = R.id.pbVip3;
      ProgressBar pbVip3 = ViewBindings.findChildViewById(rootView, id);
      if (pbVip3 == null) {
        break missingId;
      }

      id = R.id.pbVip4;
      ProgressBar pbVip4 = ViewBindings.findChildViewById(rootView, id);
      if (pbVip4 == null) {
        break missingId;
      }

      id = R.id.pbVip5;
      ProgressBar pbVip5 = ViewBindings.findChildViewById(rootView, id);
      if (pbVip5 == null) {
        break missingId;
      }

      // The lookup order follows the field order, so the id reported for a missing view depends on
      // where it sits in this sequence, not on where it sits in the layout.
      id = R.id.re_vip1;
      RelativeLayout reVip1 = ViewBindings.findChildViewById(rootView, id);
      if (reVip1 == null) {
        break missingId;
      }

      id = R.id.re_vip2;
      RelativeLayout reVip2 = ViewBindings.findChildViewById(rootView, id);
      if (reVip2 == null) {
        break missingId;
      }

      id = R.id.re_vip3;
      RelativeLayout reVip3 = ViewBindings.findChildViewById(rootView, id);
      if (reVip3 == null) {
        break missingId;
      }

      id = R.id.re_vip4;
      RelativeLayout reVip4 = ViewBindings.findChildViewById(rootView, id);
      if (reVip4 == null) {
        break missingId;
      }

      id = R.id.re_vip5;
      RelativeLayout reVip5 = ViewBindings.findChildViewById(rootView, id);
      if (reVip5 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvVip1;
      TextView tvVip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip1 == null) {
        break missingId;
      }

      id = R.id.tvVip1Desc;
      TextView tvVip1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvVip1Desc == null) {
        break missingId;
      }

      id = R.id.tvVip2;
      TextView tvVip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip2 == null) {
        break missingId;
      }

      id = R.id.tvVip2Desc;
      TextView tvVip2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvVip2Desc == null) {
        break missingId;
      }

      id = R.id.tvVip3;
      TextView tvVip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip3 == null) {
        break missingId;
      }

      id = R.id.tvVip3Desc;
      TextView tvVip3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvVip3Desc == null) {
        break missingId;
      }

      id = R.id.tvVip4;
      TextView tvVip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip4 == null) {
        break missingId;
      }

      id = R.id.tvVip4Desc;
      TextView tvVip4Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvVip4Desc == null) {
        break missingId;
      }

      id = R.id.tvVip5;
      TextView tvVip5 = ViewBindings.findChildViewById(rootView, id);
      if (tvVip5 == null) {
        break missingId;
      }

      id = R.id.tvVip5Desc;
      TextView tvVip5Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvVip5Desc == null) {
        break missingId;
      }

      // From here the ids switch to the underscore form tv_vips, unlike the camel-case tvVip ids
      // above.
      id = R.id.tv_vips1;
      TextView tvVips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVips1 == null) {
        break missingId;
      }

      id = R.id.tv_vips2;
      TextView tvVips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVips2 == null) {
        break missingId;
      }

      id = R.id.tv_vips3;
      TextView tvVips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVips3 == null) {
        break missingId;
      }

      id = R.id.tv_vips4;
      TextView tvVips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvVips4 == null) {
        break missingId;
      }

      id = R.id.tv_vips5;
      TextView tvVips5 = ViewBindings.findChildViewById(rootView, id);
      if (tvVips5 == null) {
        break missingId;
      }

      // Reached only when all 32 lookups found a view. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new VipActivityBinding((RelativeLayout) rootView, ivTop, ivVip1, ivVip2, ivVip3, ivVip4,
          ivVip5, pbVip1, pbVip2, pbVip3, pbVip4, pbVip5, reVip1, reVip2, reVip3, reVip4, reVip5,
          titleBar, tvVip1, tvVip1Desc, tvVip2, tvVip2Desc, tvVip3, tvVip3Desc, tvVip4, tvVip4Desc,
          tvVip5, tvVip5Desc, tvVips1, tvVips2, tvVips3, tvVips4, tvVips5);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
