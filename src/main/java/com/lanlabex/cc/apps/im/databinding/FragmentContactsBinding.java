/*
 * Binds the fragment_contacts layout: a LinearLayout root with a TextView, a
 * FragmentContainerView, two RLinearLayouts, a LinearLayout and four RTextViews. inflate builds
 * the tree and passes it to bind. bind looks up nine IDs in a fixed order and builds the object
 * only when all of them are found. The fields are final and public for direct use, while the root
 * is reached through getRoot.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactDot;

  /**
   * Only the container view itself is held; this class does not reference any fragment placed
   * inside it.
   */
  @NonNull
  public final FragmentContainerView fgContainer;

  @NonNull
  public final RLinearLayout llNewFriend;

  @NonNull
  public final RLinearLayout llSearch;

  @NonNull
  public final LinearLayout llTopCon;

  @NonNull
  public final RTextView tvBlacklist;

  @NonNull
  public final RTextView tvKefu;

  @NonNull
  public final RTextView tvMyChat;

  @NonNull
  public final RTextView tvNewFriend;

  /**
   * Private: the nine view arguments come from bind in lookup order, each checked non-null first.
   */
  private FragmentContactsBinding(@NonNull LinearLayout rootView, @NonNull TextView contactDot,
      @NonNull FragmentContainerView fgContainer, @NonNull RLinearLayout llNewFriend,
      @NonNull RLinearLayout llSearch, @NonNull LinearLayout llTopCon,
      @NonNull RTextView tvBlacklist, @NonNull RTextView tvKefu, @NonNull RTextView tvMyChat,
      @NonNull RTextView tvNewFriend) {
    this.rootView = rootView;
    this.contactDot = contactDot;
    this.fgContainer = fgContainer;
    this.llNewFriend = llNewFriend;
    this.llSearch = llSearch;
    this.llTopCon = llTopCon;
    this.tvBlacklist = tvBlacklist;
    this.tvKefu = tvKefu;
    this.tvMyChat = tvMyChat;
    this.tvNewFriend = tvNewFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below and only when the
    // flag is true.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order; with contact_dot and fg_container found but ll_new_friend
      // missing, id ends at R.id.ll_new_friend and the error names it.
      id = R.id.contact_dot;
      TextView contactDot = ViewBindings.findChildViewById(rootView, id);
      if (contactDot == null) {
        break missingId;
      }

      // The FragmentContainerView is found like any other view; bind does not add or attach a
      // fragment to it.
      id = R.id.fg_container;
      FragmentContainerView fgContainer = ViewBindings.findChildViewById(rootView, id);
      if (fgContainer == null) {
        break missingId;
      }

      id = R.id.ll_new_friend;
      RLinearLayout llNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (llNewFriend == null) {
        break missingId;
      }

      id = R.id.ll_search;
      RLinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_top_con;
      LinearLayout llTopCon = ViewBindings.findChildViewById(rootView, id);
      if (llTopCon == null) {
        break missingId;
      }

      // The four RTextView lookups are each required; a layout lacking any one of them makes bind
      // throw.
      id = R.id.tv_blacklist;
      RTextView tvBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (tvBlacklist == null) {
        break missingId;
      }

      id = R.id.tv_kefu;
      RTextView tvKefu = ViewBindings.findChildViewById(rootView, id);
      if (tvKefu == null) {
        break missingId;
      }

      id = R.id.tv_my_chat;
      RTextView tvMyChat = ViewBindings.findChildViewById(rootView, id);
      if (tvMyChat == null) {
        break missingId;
      }

      id = R.id.tv_new_friend;
      RTextView tvNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFriend == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a LinearLayout.
      return new FragmentContactsBinding((LinearLayout) rootView, contactDot, fgContainer,
          llNewFriend, llSearch, llTopCon, tvBlacklist, tvKefu, tvMyChat, tvNewFriend);
    }
    // getResourceName turns the failed ID into a qualified name, so the message shows the view's
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
