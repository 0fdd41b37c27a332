/*
 * Binds the transfer_activity layout, a LinearLayout root, to six child views in final public
 * fields, two of them EditText inputs. inflate loads the layout and passes its top view to bind.
 * bind looks up the six ids in a fixed order and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the first absent id, so no instance ever holds
 * a null view.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class TransferActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final EditText edtGreeting;

  @NonNull
  public final RImageView imgAvatar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RTextView tvSubmit;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so only bind constructs instances, and only after all six lookups have returned
   * non-null views.
   */
  private TransferActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText edtAmount,
      @NonNull EditText edtGreeting, @NonNull RImageView imgAvatar, @NonNull TitleBar titleBar,
      @NonNull RTextView tvSubmit, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.edtAmount = edtAmount;
    this.edtGreeting = edtGreeting;
    this.imgAvatar = imgAvatar;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes root the layout's own top view, which is what bind must
    // search; a given parent only contributes layout params here.
    View root = inflater.inflate(R.layout.transfer_activity, parent, false);
    if (attachToParent) {
      // Attaching after inflation needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // edt_amount is checked first and tv_user_name last. If edt_greeting and img_avatar are both
    // missing, the break happens at edt_greeting, so the message names only that id.
    missingId: {
      id = R.id.edt_amount;
      EditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edt_greeting;
      EditText edtGreeting = ViewBindings.findChildViewById(rootView, id);
      if (edtGreeting == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      RImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      RTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new TransferActivityBinding((LinearLayout) rootView, edtAmount, edtGreeting, imgAvatar,
          titleBar, tvSubmit, tvUserName);
    }
    // Reached only by a break, and getResourceName converts id into its readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
