package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlabex.cc.apps.im.R;

/**
 * Binds the activity_main layout to twelve typed child fields plus its root: a bottom bar
 * LinearLayout, four RelativeLayout button groups, seven TextViews and a ViewPager2. inflate
 * builds the tree from that layout and passes the root to bind. bind resolves each child in a
 * fixed order and either returns a binding holding them all or throws a NullPointerException
 * naming the first one not found.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomGroup;

  @NonNull
  public final TextView community;

  @NonNull
  public final RelativeLayout contactBtnGroup;

  @NonNull
  public final TextView contactDot;

  @NonNull
  public final RelativeLayout conversationBtnGroup;

  @NonNull
  public final TextView conversationDots;

  @NonNull
  public final TextView find;

  @NonNull
  public final TextView hypermarket;

  @NonNull
  public final TextView mine;

  @NonNull
  public final RelativeLayout myselfBtnGroup;

  @NonNull
  public final RelativeLayout qchatBtnGroup;

  /**
   * The pager is returned as found; the binding sets no adapter, so it shows no pages until the
   * caller supplies one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomGroup,
      @NonNull TextView community, @NonNull RelativeLayout contactBtnGroup,
      @NonNull TextView contactDot, @NonNull RelativeLayout conversationBtnGroup,
      @NonNull TextView conversationDots, @NonNull TextView find, @NonNull TextView hypermarket,
      @NonNull TextView mine, @NonNull RelativeLayout myselfBtnGroup,
      @NonNull RelativeLayout qchatBtnGroup, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.community = community;
    this.contactBtnGroup = contactBtnGroup;
    this.contactDot = contactDot;
    this.conversationBtnGroup = conversationBtnGroup;
    this.conversationDots = conversationDots;
    this.find = find;
    this.hypermarket = hypermarket;
    this.mine = mine;
    this.myselfBtnGroup = myselfBtnGroup;
    this.qchatBtnGroup = qchatBtnGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attaching, so the root gets no
    // parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the root is attached by hand below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so the failure path after it can name the lookup that
    // missed.
    int id;
    missingId: {
      id = R.id.bottom_group;
      LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.community;
      TextView community = ViewBindings.findChildViewById(rootView, id);
      if (community == null) {
        break missingId;
      }

      id = R.id.contact_btn_group;
      RelativeLayout contactBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (contactBtnGroup == null) {
        break missingId;
      }

      // The two dot text views, contact_dot and conversation_dots, are required like every other
      // field; a layout without either cannot be bound.
      id = R.id.contact_dot;
      TextView contactDot = ViewBindings.findChildViewById(rootView, id);
      if (contactDot == null) {
        break missingId;
      }

      id = R.id.conversation_btn_group;
      RelativeLayout conversationBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (conversationBtnGroup == null) {
        break missingId;
      }

      id = R.id.conversation_dots;
      TextView conversationDots = ViewBindings.findChildViewById(rootView, id);
      if (conversationDots == null) {
        break missingId;
      }

      // find, hypermarket and mine are plain TextViews; a layout that declares them as another
      // view type fails at assignment with a ClassCastException instead of the missing-view
      // exception.
      id = R.id.find;
      TextView find = ViewBindings.findChildViewById(rootView, id);
      if (find == null) {
        break missingId;
      }

      id = R.id.hypermarket;
      TextView hypermarket = ViewBindings.findChildViewById(rootView, id);
      if (hypermarket == null) {
        break missingId;
      }

      id = R.id.mine;
      TextView mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.myself_btn_group;
      RelativeLayout myselfBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (myselfBtnGroup == null) {
        break missingId;
      }

      id = R.id.qchat_btn_group;
      RelativeLayout qchatBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (qchatBtnGroup == null) {
        break missingId;
      }

      // The pager is looked up last, so when it and an earlier view are both missing, the earlier
      // one is the one reported.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different top-level element fails here.
      return new ActivityMainBinding((LinearLayout) rootView, bottomGroup, community,
          contactBtnGroup, contactDot, conversationBtnGroup, conversationDots, find, hypermarket,
          mine, myselfBtnGroup, qchatBtnGroup, viewPager);
    }
    // getResourceName turns the missing id into package:type/entry form for the exception text,
    // such as "com.lanlabex.cc.apps.im:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
