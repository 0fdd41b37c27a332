/*
 * Wraps the fragment_messages layout in typed view fields. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up each required child by id and hands all of them
 * to the private constructor, so an instance only exists when all eight children were found. A
 * missing child stops construction with a NullPointerException that names the resource, so no
 * public field is ever null.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.lanlabex.cc.apps.im.R;

public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fgMessages;

  @NonNull
  public final LinearLayout llMsgTop;

  @NonNull
  public final RLinearLayout llSearch;

  @NonNull
  public final TextView tvAddAccount;

  @NonNull
  public final TextView tvAddGroup;

  @NonNull
  public final TextView tvCreateGroup;

  @NonNull
  public final AppCompatTextView tvSafeTip;

  @NonNull
  public final TextView tvScan;

  private FragmentMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fgMessages, @NonNull LinearLayout llMsgTop,
      @NonNull RLinearLayout llSearch, @NonNull TextView tvAddAccount,
      @NonNull TextView tvAddGroup, @NonNull TextView tvCreateGroup,
      @NonNull AppCompatTextView tvSafeTip, @NonNull TextView tvScan) {
    this.rootView = rootView;
    this.fgMessages = fgMessages;
    this.llMsgTop = llMsgTop;
    this.llSearch = llSearch;
    this.tvAddAccount = tvAddAccount;
    this.tvAddGroup = tvAddGroup;
    this.tvCreateGroup = tvCreateGroup;
    this.tvSafeTip = tvSafeTip;
    this.tvScan = tvScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its container, so whatever view it is
    // added to later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A non-null parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the view that was
    // not found. Lookups run from fg_messages to tv_scan, and only the first missing one is
    // reported even when several are absent.
    missingId: {
      id = R.id.fg_messages;
      FragmentContainerView fgMessages = ViewBindings.findChildViewById(rootView, id);
      if (fgMessages == null) {
        break missingId;
      }

      id = R.id.ll_msg_top;
      LinearLayout llMsgTop = ViewBindings.findChildViewById(rootView, id);
      if (llMsgTop == null) {
        break missingId;
      }

      id = R.id.ll_search;
      RLinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tv_add_account;
      TextView tvAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAccount == null) {
        break missingId;
      }

      id = R.id.tv_add_group;
      TextView tvAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGroup == null) {
        break missingId;
      }

      id = R.id.tv_create_group;
      TextView tvCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateGroup == null) {
        break missingId;
      }

      id = R.id.tv_safe_tip;
      AppCompatTextView tvSafeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeTip == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast assumes the layout's root is a
      // LinearLayout; any other root type throws ClassCastException here instead.
      return new FragmentMessagesBinding((LinearLayout) rootView, fgMessages, llMsgTop, llSearch,
          tvAddAccount, tvAddGroup, tvCreateGroup, tvSafeTip, tvScan);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if only tv_scan is absent, the message ends with id/tv_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
