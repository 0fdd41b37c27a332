/*
 * Binds the views of layout complaint_activity to typed fields: an EditText, four RRadioButtons,
 * two RadioGroups, a RecyclerView, a TitleBar and an RTextView. Both inflate overloads hand the
 * inflated root to bind. bind resolves ten children by id in a fixed order and builds the binding
 * only when all ten are present. The first absent id causes a NullPointerException naming it. The
 * root must be a LinearLayout, since bind casts it and getRoot returns it as that type.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class ComplaintActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  /**
   * rb1 through rb4 are bound individually by id, so each button is reachable without going
   * through rg1 or rg2.
   */
  @NonNull
  public final RRadioButton rb1;

  @NonNull
  public final RRadioButton rb2;

  @NonNull
  public final RRadioButton rb3;

  @NonNull
  public final RRadioButton rb4;

  @NonNull
  public final RecyclerView rcyImg;

  /**
   * Looked up separately from the radio buttons, so the binding does not depend on which group
   * holds which button.
   */
  @NonNull
  public final RadioGroup rg1;

  @NonNull
  public final RadioGroup rg2;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RTextView tvSubmit;

  private ComplaintActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull RRadioButton rb1, @NonNull RRadioButton rb2, @NonNull RRadioButton rb3,
      @NonNull RRadioButton rb4, @NonNull RecyclerView rcyImg, @NonNull RadioGroup rg1,
      @NonNull RadioGroup rg2, @NonNull TitleBar titleBar, @NonNull RTextView tvSubmit) {
    this.rootView = rootView;
    this.editText = editText;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rcyImg = rcyImg;
    this.rg1 = rg1;
    this.rg2 = rg2;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplaintActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the three-argument overload a null parent and no attaching, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplaintActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is always the inflated root. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.complaint_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplaintActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ten sequential lookups, each able to break out with id set to the view it failed on. If rb3
    // and rg2 are both missing, bind stops at the fourth lookup and reports rb3, because rg2 is
    // never reached.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.rb1;
      // findChildViewById searches the whole subtree under the root, so the lookup succeeds even
      // when the button is nested inside a RadioGroup rather than being a direct child.
      RRadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RRadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RRadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb4;
      RRadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rcyImg;
      RecyclerView rcyImg = ViewBindings.findChildViewById(rootView, id);
      if (rcyImg == null) {
        break missingId;
      }

      id = R.id.rg1;
      RadioGroup rg1 = ViewBindings.findChildViewById(rootView, id);
      if (rg1 == null) {
        break missingId;
      }

      id = R.id.rg2;
      RadioGroup rg2 = ViewBindings.findChildViewById(rootView, id);
      if (rg2 == null) {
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

      // Reached only when all ten views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ComplaintActivityBinding((LinearLayout) rootView, editText, rb1, rb2, rb3, rb4,
          rcyImg, rg1, rg2, titleBar, tvSubmit);
    }
    // Converts the failed id into its full "package:id/name" resource name so the error identifies
    // the layout view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
