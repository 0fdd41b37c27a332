package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

/**
 * Binds the account_appeal_activity layout to eight typed child fields: four EditTexts, two
 * ImageViews, a title bar and a submit text view. inflate builds the tree and passes its root to
 * bind. bind fills the fields in a fixed order and either constructs the binding or throws a
 * NullPointerException naming the first missing view.
 */
public final class AccountAppealActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editIdentity;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editRealname;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imgIdentityAnti;

  @NonNull
  public final ImageView imgIdentityFront;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RTextView tvSubmit;

  private AccountAppealActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editIdentity, @NonNull EditText editPhone, @NonNull EditText editRealname,
      @NonNull EditText editText, @NonNull ImageView imgIdentityAnti,
      @NonNull ImageView imgIdentityFront, @NonNull TitleBar titleBar,
      @NonNull RTextView tvSubmit) {
    this.rootView = rootView;
    this.editIdentity = editIdentity;
    this.editPhone = editPhone;
    this.editRealname = editRealname;
    this.editText = editText;
    this.imgIdentityAnti = imgIdentityAnti;
    this.imgIdentityFront = imgIdentityFront;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAppealActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAppealActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true the root is
    // added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.account_appeal_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAppealActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, and a miss breaks out of this labeled block. Code
    // after the block therefore runs only on failure, with id naming the view that was not found.
    missingId: {
      id = R.id.edit_identity;
      EditText editIdentity = ViewBindings.findChildViewById(rootView, id);
      if (editIdentity == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_realname;
      EditText editRealname = ViewBindings.findChildViewById(rootView, id);
      if (editRealname == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Every field is required, so a layout variant lacking any of these eight views cannot be
      // bound at all, even if the caller never touches that view.
      id = R.id.img_identityAnti;
      ImageView imgIdentityAnti = ViewBindings.findChildViewById(rootView, id);
      if (imgIdentityAnti == null) {
        break missingId;
      }

      id = R.id.img_identityFront;
      ImageView imgIdentityFront = ViewBindings.findChildViewById(rootView, id);
      if (imgIdentityFront == null) {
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

      // The root is cast to LinearLayout; a layout whose top element is another type fails here
      // with a ClassCastException instead.
      return new AccountAppealActivityBinding((LinearLayout) rootView, editIdentity, editPhone,
          editRealname, editText, imgIdentityAnti, imgIdentityFront, titleBar, tvSubmit);
    }
    // getResourceName yields the package:type/entry form, so a missing submit view produces a
    // message such as "Missing required view with ID: com.lanlabex.cc.apps.im:id/tv_submit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
