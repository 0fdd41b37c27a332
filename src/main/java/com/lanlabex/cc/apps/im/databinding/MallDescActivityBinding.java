/*
 * Binds the mall_desc_activity layout to 22 typed, final view references held beside its
 * LinearLayout root. inflate creates the tree from R.layout.mall_desc_activity and calls bind on
 * the result, while bind can also be given a tree built elsewhere. bind checks every required id
 * in sequence and produces an instance only if all of them resolve; otherwise it throws a
 * NullPointerException naming the first id that failed. The views include library widgets such as
 * TitleBar and RLinearLayout alongside plain TextViews.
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
import com.ruffian.library.widget.RLinearLayout;
import com.lanlabex.cc.apps.im.R;

public final class MallDescActivityBinding implements ViewBinding {
  /**
   * This field is not public, and it is returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgShape;

  @NonNull
  public final ImageView imgShapeInfo;

  /**
   * Typed as the library's RLinearLayout, so the view with id ll_add must be that class or a
   * subclass of it. Otherwise bind fails with a ClassCastException.
   */
  @NonNull
  public final RLinearLayout llAdd;

  /**
   * The layout must contain a TitleBar under id titleBar. bind looks it up the same way as the
   * plain views.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvAd1;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAddNum;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvReduceNum;

  @NonNull
  public final TextView tvSpName;

  @NonNull
  public final TextView tvSppic;

  @NonNull
  public final TextView tvUsers;

  @NonNull
  public final TextView tvYu;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  /**
   * Only bind calls this constructor, and it does so after every lookup has returned a view. The
   * constructor itself only assigns its arguments to the fields.
   */
  private MallDescActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgShape,
      @NonNull ImageView imgShapeInfo, @NonNull RLinearLayout llAdd, @NonNull TitleBar titleBar,
      @NonNull TextView tv1, @NonNull TextView tv11, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tvAd1, @NonNull TextView tvAdd, @NonNull TextView tvAddNum,
      @NonNull TextView tvAddress, @NonNull TextView tvNum, @NonNull TextView tvOrder,
      @NonNull TextView tvReduceNum, @NonNull TextView tvSpName, @NonNull TextView tvSppic,
      @NonNull TextView tvUsers, @NonNull TextView tvYu, @NonNull View v1, @NonNull View v2,
      @NonNull View v3) {
    this.rootView = rootView;
    this.imgShape = imgShape;
    this.imgShapeInfo = imgShapeInfo;
    this.llAdd = llAdd;
    this.titleBar = titleBar;
    this.tv1 = tv1;
    this.tv11 = tv11;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvAd1 = tvAd1;
    this.tvAdd = tvAdd;
    this.tvAddNum = tvAddNum;
    this.tvAddress = tvAddress;
    this.tvNum = tvNum;
    this.tvOrder = tvOrder;
    this.tvReduceNum = tvReduceNum;
    this.tvSpName = tvSpName;
    this.tvSppic = tvSppic;
    this.tvUsers = tvUsers;
    this.tvYu = tvYu;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
  }

  /**
   * Returns the LinearLayout root instead of a bare View, so no cast is needed at call sites.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MallDescActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false. The new tree is left detached, and the
    // root element's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallDescActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it. Passing false keeps the
    // returned view as the layout root rather than the parent.
    View root = inflater.inflate(R.layout.mall_desc_activity, parent, false);
    // The root is added here only on request, and parent must then be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves 22 ids in declaration order, from img_shape through v3. Ids whose fields are typed as
   * plain View accept any view class, so only absence can make them fail.
   */
  @NonNull
  public static MallDescActivityBinding bind(@NonNull View rootView) {
    // This variable is updated before each lookup, so it is still current when a break jumps to
    // the error code.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw. A normal
    // exit from the block never happens, because the block always ends in return.
    missingId: {
      id = R.id.img_shape;
      ImageView imgShape = ViewBindings.findChildViewById(rootView, id);
      if (imgShape == null) {
        break missingId;
      }

      id = R.id.img_shape_info;
      ImageView imgShapeInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgShapeInfo == null) {
        break missingId;
      }

      id = R.id.ll_add;
      RLinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Typed as TitleBar, so a view with this id of any other class causes a ClassCastException
      // during the assignment rather than a null result.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_11;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_ad1;
      TextView tvAd1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAd1 == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_num;
      TextView tvAddNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNum == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_reduce_num;
      TextView tvReduceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReduceNum == null) {
        break missingId;
      }

      id = R.id.tv_sp_name;
      TextView tvSpName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpName == null) {
        break missingId;
      }

      id = R.id.tv_sppic;
      TextView tvSppic = ViewBindings.findChildViewById(rootView, id);
      if (tvSppic == null) {
        break missingId;
      }

      id = R.id.tv_users;
      TextView tvUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvUsers == null) {
        break missingId;
      }

      id = R.id.tv_yu;
      TextView tvYu = ViewBindings.findChildViewById(rootView, id);
      if (tvYu == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout means a tree whose root has another type throws here,
      // even after all 22 lookups have passed.
      return new MallDescActivityBinding((LinearLayout) rootView, imgShape, imgShapeInfo, llAdd,
          titleBar, tv1, tv11, tv2, tv3, tvAd1, tvAdd, tvAddNum, tvAddress, tvNum, tvOrder,
          tvReduceNum, tvSpName, tvSppic, tvUsers, tvYu, v1, v2, v3);
    }
    // Example: if only v3 is absent, all 21 earlier lookups succeed and their results are
    // discarded. id equals R.id.v3, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
