/*
 * Wraps the group_not_activity layout, a LinearLayout root with an EditText, a title bar and a
 * submit view, in typed fields. Each inflate overload creates the tree and passes it to bind. bind
 * checks the three children in order and returns a binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class GroupNotActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RTextView tvSubmit;

  private GroupNotActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull TitleBar titleBar, @NonNull RTextView tvSubmit) {
    this.rootView = rootView;
    this.editText = editText;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupNotActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets its LayoutParams from the container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupNotActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which is what bind must be
    // given.
    View root = inflater.inflate(R.layout.group_not_activity, parent, false);
    // The parent must be non-null when this flag is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupNotActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run edit_text, then titleBar, then tv_submit. For example, if tv_submit alone is
    // absent, the block exits with id equal to R.id.tv_submit after the first two lookups succeed.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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

      // Needs a LinearLayout root, since the cast throws ClassCastException for any other type.
      return new GroupNotActivityBinding((LinearLayout) rootView, editText, titleBar, tvSubmit);
    }
    // The failing id is turned into its resource name so the exception text points at the view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
