/*
 * Binds the views of layout bank_desc_activity to typed fields so callers can reach them without
 * findViewById. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up six required children by id in a fixed order and stops at the first one that is absent. The
 * binding is built only after all six are found, so every public field is non-null once an
 * instance exists. A missing child raises NullPointerException naming that id, and a root that is
 * not a LinearLayout fails the cast in bind.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class BankDescActivityBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as the LinearLayout that bind casts
   * the inflated root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBank;

  @NonNull
  public final LinearLayout llBgBank;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBankcard;

  @NonNull
  public final TextView tvBankname;

  @NonNull
  public final RTextView tvSubmit;

  private BankDescActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBank,
      @NonNull LinearLayout llBgBank, @NonNull TitleBar titleBar, @NonNull TextView tvBankcard,
      @NonNull TextView tvBankname, @NonNull RTextView tvSubmit) {
    this.rootView = rootView;
    this.imgBank = imgBank;
    this.llBgBank = llBgBank;
    this.titleBar = titleBar;
    this.tvBankcard = tvBankcard;
    this.tvBankname = tvBankname;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankDescActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankDescActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is forced off
    // here and done by addView below, so the returned root, not the parent, is what bind receives.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bank_desc_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankDescActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any lookup that finds nothing breaks out of this block, leaving id at that lookup's value,
    // and only a full pass reaches the return inside. If both tv_bankname and tv_submit are
    // absent, the message names tv_bankname, because it is checked first.
    missingId: {
      id = R.id.img_bank;
      ImageView imgBank = ViewBindings.findChildViewById(rootView, id);
      if (imgBank == null) {
        break missingId;
      }

      id = R.id.ll_bg_bank;
      LinearLayout llBgBank = ViewBindings.findChildViewById(rootView, id);
      if (llBgBank == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bankcard;
      TextView tvBankcard = ViewBindings.findChildViewById(rootView, id);
      if (tvBankcard == null) {
        break missingId;
      }

      id = R.id.tv_bankname;
      TextView tvBankname = ViewBindings.findChildViewById(rootView, id);
      if (tvBankname == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      RTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // This cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new BankDescActivityBinding((LinearLayout) rootView, imgBank, llBgBank, titleBar,
          tvBankcard, tvBankname, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
