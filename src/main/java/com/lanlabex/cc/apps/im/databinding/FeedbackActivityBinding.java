/*
 * Binds the feedback_activity layout, a RelativeLayout root holding an EditText, two
 * RecyclerViews, a TitleBar and a TextView. inflate creates the tree and passes it to bind. bind
 * resolves the five IDs in order and builds the object only when every view is present. A missing
 * view ends the search with a NullPointerException carrying that view's resource name.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.lanlabex.cc.apps.im.R;

public final class FeedbackActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editContent;

  /**
   * Both RecyclerView fields are required; the layout must hold a view for the rcyFeedback ID and
   * a separate one for rcyImg.
   */
  @NonNull
  public final RecyclerView rcyFeedback;

  @NonNull
  public final RecyclerView rcyImg;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so every instance has passed bind's checks and no field is null.
   */
  private FeedbackActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editContent, @NonNull RecyclerView rcyFeedback,
      @NonNull RecyclerView rcyImg, @NonNull TitleBar titleBar, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.rcyFeedback = rcyFeedback;
    this.rcyImg = rcyImg;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and false the root gets layout params for that parent, but stays detached
    // unless the flag below is true.
    View root = inflater.inflate(R.layout.feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The R.id constants mix styles (edit_content, rcyFeedback, titleBar), and each must match
      // the layout's ID exactly or the lookup returns null.
      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.rcyFeedback;
      RecyclerView rcyFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rcyFeedback == null) {
        break missingId;
      }

      // If edit_content and rcyFeedback are found but rcyImg is not, id holds R.id.rcyImg when the
      // break leaves the block.
      id = R.id.rcyImg;
      RecyclerView rcyImg = ViewBindings.findChildViewById(rootView, id);
      if (rcyImg == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout.
      return new FeedbackActivityBinding((RelativeLayout) rootView, editContent, rcyFeedback,
          rcyImg, titleBar, tvSubmit);
    }
    // Only a break reaches here, so id always names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
