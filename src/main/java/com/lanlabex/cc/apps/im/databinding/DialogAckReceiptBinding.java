/*
 * Binds the dialog_ack_receipt layout, a LinearLayout root holding a TextView and an RTextView, to
 * final fields. inflate creates the view tree and hands it to bind, which finds both children by
 * ID and stops at the first one that is absent. The private constructor runs only after both
 * lookups succeed, so neither field is ever null.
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

import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class DialogAckReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final RTextView tvSubmit;

  private DialogAckReceiptBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull RTextView tvSubmit) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAckReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form creates a detached tree with no parent, so the root gets no layout
    // params from a container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAckReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ack_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAckReceiptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first missing view stops the search, and its ID, still
      // held in id, becomes the resource name shown in the error.
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      RTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new DialogAckReceiptBinding((LinearLayout) rootView, tvAmount, tvSubmit);
    }
    // getResourceName gives a qualified name of the form package:id/entry, so the message shows
    // the view's name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
