/*
 * Binds the time_three layout, rooted at a ConstraintLayout, to an ImageView and a TextView held
 * in final fields. inflate loads the layout and delegates to bind. bind resolves the two ids in
 * turn and throws a NullPointerException naming the first one it does not find.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlabex.cc.apps.im.R;

public final class TimeThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView signUp;

  @NonNull
  public final TextView timeNumber;

  /**
   * Private, so instances come only from bind once both views are known to be non-null.
   */
  private TimeThreeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView signUp,
      @NonNull TextView timeNumber) {
    this.rootView = rootView;
    this.signUp = signUp;
    this.timeNumber = timeNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's top view for bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.time_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeThreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // sign_up is looked up first, so if it is absent, time_number is never searched and the error
    // names sign_up.
    missingId: {
      id = R.id.sign_up;
      ImageView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.time_number;
      TextView timeNumber = ViewBindings.findChildViewById(rootView, id);
      if (timeNumber == null) {
        break missingId;
      }

      // The cast holds only when the view passed to bind is a ConstraintLayout, and is reached
      // only after both lookups succeed.
      return new TimeThreeBinding((ConstraintLayout) rootView, signUp, timeNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
