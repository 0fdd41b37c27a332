/*
 * Binds the stranger_activity layout to typed fields. inflate loads the layout, optionally adds it
 * to a parent, and hands the root to bind. bind looks up eight child views by id and passes them
 * to the private constructor. Every field is final and set once there, so a binding either holds
 * all eight views or is never created. A missing view ends bind with a NullPointerException naming
 * its id, and callers then reach the root through getRoot and the children through the public
 * fields.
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

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class StrangerActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which satisfies the ViewBinding contract by handing
   * callers the top view to display.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RImageView imgAvatar;

  @NonNull
  public final RLinearLayout llSetRemarks;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final RTextView tvAgree;

  @NonNull
  public final RTextView tvIgnore;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSetRemarks;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private StrangerActivityBinding(@NonNull LinearLayout rootView, @NonNull RImageView imgAvatar,
      @NonNull RLinearLayout llSetRemarks, @NonNull TitleBar titleBar,
      @NonNull TextView tvAccountId, @NonNull RTextView tvAgree, @NonNull RTextView tvIgnore,
      @NonNull TextView tvNickname, @NonNull TextView tvSetRemarks) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.llSetRemarks = llSetRemarks;
    this.titleBar = titleBar;
    this.tvAccountId = tvAccountId;
    this.tvAgree = tvAgree;
    this.tvIgnore = tvIgnore;
    this.tvNickname = tvNickname;
    this.tvSetRemarks = tvSetRemarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StrangerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the caller must place getRoot into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrangerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because inflating with attach true would return the parent
    // rather than the layout's top view, and bind would then search the wrong view; a non-null
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.stranger_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrangerActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Lookups run in a fixed order and the first null breaks out of the labeled block, so only the
    // earliest missing view is reported. For example, if img_avatar and ll_set_remarks are found
    // but titleBar is not, id holds R.id.titleBar when control reaches the throw.
    missingId: {
      id = R.id.img_avatar;
      RImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ll_set_remarks;
      RLinearLayout llSetRemarks = ViewBindings.findChildViewById(rootView, id);
      if (llSetRemarks == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_accountId;
      TextView tvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tv_Agree;
      RTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      RTextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_set_remarks;
      TextView tvSetRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvSetRemarks == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout, and any other type throws
      // ClassCastException here after all lookups succeed.
      return new StrangerActivityBinding((LinearLayout) rootView, imgAvatar, llSetRemarks, titleBar,
          tvAccountId, tvAgree, tvIgnore, tvNickname, tvSetRemarks);
    }
    // Reached only through a break, and getResourceName turns the numeric id into its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
