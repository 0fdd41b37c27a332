/*
 * Wraps the group_managment_activity layout in seven typed view fields under a LinearLayout root.
 * The inflate overloads create the view tree and pass its root to bind. bind resolves each id in
 * order, from ll_yan to tv_man_transfer, and builds the binding only when every view exists.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class GroupManagmentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a RelativeLayout, so the view with id ll_yan must be one for the typed lookup to
   * hold.
   */
  @NonNull
  public final RelativeLayout llYan;

  @NonNull
  public final Switch switchconfirm;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAdmin;

  @NonNull
  public final TextView tvApplyJoinOption;

  @NonNull
  public final TextView tvAssistant;

  @NonNull
  public final TextView tvManTransfer;

  private GroupManagmentActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llYan, @NonNull Switch switchconfirm, @NonNull TitleBar titleBar,
      @NonNull TextView tvAdmin, @NonNull TextView tvApplyJoinOption,
      @NonNull TextView tvAssistant, @NonNull TextView tvManTransfer) {
    this.rootView = rootView;
    this.llYan = llYan;
    this.switchconfirm = switchconfirm;
    this.titleBar = titleBar;
    this.tvAdmin = tvAdmin;
    this.tvApplyJoinOption = tvApplyJoinOption;
    this.tvAssistant = tvAssistant;
    this.tvManTransfer = tvManTransfer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupManagmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's LayoutParams come from whatever container it is later
    // added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupManagmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which is
    // the view bind has to receive.
    View root = inflater.inflate(R.layout.group_managment_activity, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupManagmentActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before each lookup, a break exits with the id of the first missing view.
    // For example, if ll_yan and switchconfirm exist but titleBar does not, id ends as
    // R.id.titleBar and the four remaining lookups are skipped.
    missingId: {
      id = R.id.ll_yan;
      RelativeLayout llYan = ViewBindings.findChildViewById(rootView, id);
      if (llYan == null) {
        break missingId;
      }

      id = R.id.switchconfirm;
      Switch switchconfirm = ViewBindings.findChildViewById(rootView, id);
      if (switchconfirm == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_admin;
      TextView tvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmin == null) {
        break missingId;
      }

      id = R.id.tv_applyJoinOption;
      TextView tvApplyJoinOption = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyJoinOption == null) {
        break missingId;
      }

      id = R.id.tv_assistant;
      TextView tvAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistant == null) {
        break missingId;
      }

      id = R.id.tv_man_transfer;
      TextView tvManTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvManTransfer == null) {
        break missingId;
      }

      // Only reached when all seven views were found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new GroupManagmentActivityBinding((LinearLayout) rootView, llYan, switchconfirm,
          titleBar, tvAdmin, tvApplyJoinOption, tvAssistant, tvManTransfer);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
