/*
 * Binds the dialog_bind_bank layout, whose root is an RLinearLayout, to three children: an
 * EditText, a TextView and an RTextView. Control runs from inflate to bind to the private
 * constructor, so each instance comes through bind with all three views found. The fields are
 * final and set once; getRoot gives the root to whoever shows the layout.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class DialogBindBankBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final EditText editBankcard;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final RTextView tvSubmit;

  private DialogBindBankBinding(@NonNull RLinearLayout rootView, @NonNull EditText editBankcard,
      @NonNull TextView tvCode, @NonNull RTextView tvSubmit) {
    this.rootView = rootView;
    this.editBankcard = editBankcard;
    this.tvCode = tvCode;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bind_bank, parent, false);
    // With true the root is added as the parent's last child; with false it stays detached until
    // the caller places it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindBankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With edit_bankcard and tv_code found but tv_submit missing, id ends as R.id.tv_submit and
      // the thrown message names tv_submit.
      id = R.id.edit_bankcard;
      EditText editBankcard = ViewBindings.findChildViewById(rootView, id);
      if (editBankcard == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      RTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be an RLinearLayout.
      return new DialogBindBankBinding((RLinearLayout) rootView, editBankcard, tvCode, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
