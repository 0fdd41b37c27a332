/*
 * Binds the dialog_preview_app layout, rooted in a LinearLayoutCompat, to two AppCompatButtons and
 * two AppCompatTextViews. Both inflate overloads end in bind, which resolves btn_no, btn_ok,
 * tv_content and tv_title in that order. It returns an instance only if all four exist; otherwise
 * it throws a NullPointerException naming the first missing ID. The root is kept private and
 * exposed through getRoot.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlabex.cc.apps.im.R;

public final class DialogPreviewAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind after its checks.
   */
  private DialogPreviewAppBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnNo, @NonNull AppCompatButton btnOk,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewAppBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false skips parent.addView, so this form never needs a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_preview_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each view is searched only among rootView's descendants; a view with ID btn_no outside
      // that subtree is not found, and the lookup fails.
      id = R.id.btn_no;
      AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // If both buttons are found but tv_content is absent, id now holds R.id.tv_content and the
      // error names it.
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat.
      return new DialogPreviewAppBinding((LinearLayoutCompat) rootView, btnNo, btnOk, tvContent,
          tvTitle);
    }
    // The resource name is looked up from the root's own Resources, so the message shows the
    // qualified ID name instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
