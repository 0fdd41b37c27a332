/*
 * Binds the my_card_list_activity layout, whose root must be a LinearLayout, to its RecyclerView
 * rcyCards and its TitleBar titleBar. Both inflate methods end in bind, which looks up the two
 * views in that order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class MyCardListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcyCards;

  @NonNull
  public final TitleBar titleBar;

  private MyCardListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcyCards, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rcyCards = rcyCards;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCardListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCardListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. parent, if given, only
    // shapes its layout params, and attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.my_card_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCardListActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If both views are absent, id still holds rcyCards when the block is left, so the error
      // names that one.
      id = R.id.rcyCards;
      RecyclerView rcyCards = ViewBindings.findChildViewById(rootView, id);
      if (rcyCards == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new MyCardListActivityBinding((LinearLayout) rootView, rcyCards, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
