package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

/**
 * Binds the about_activity layout to six typed child fields plus its root. inflate creates the
 * view tree from that layout and hands the root to bind, which looks up each required child in
 * turn. bind either returns a binding holding all of them or throws, naming the first one it could
 * not find.
 */
public final class AboutActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RTextView btnPortal;

  @NonNull
  public final RTextView btnUpdateApp;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvVersion;

  private AboutActivityBinding(@NonNull LinearLayoutCompat rootView, @NonNull RTextView btnPortal,
      @NonNull RTextView btnUpdateApp, @NonNull AppCompatImageView ivLogo,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvAgreement,
      @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.btnPortal = btnPortal;
    this.btnUpdateApp = btnUpdateApp;
    this.ivLogo = ivLogo;
    this.titleBar = titleBar;
    this.tvAgreement = tvAgreement;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters; attaching is left to the next step so both inflate overloads end in the same
    // bind call.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it still holds the last id tried when a
    // break leaves the block.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so if both btn_portal and
      // tv_version are absent, only btn_portal is reported.
      id = R.id.btn_portal;
      RTextView btnPortal = ViewBindings.findChildViewById(rootView, id);
      if (btnPortal == null) {
        break missingId;
      }

      id = R.id.btn_update_app;
      RTextView btnUpdateApp = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateApp == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so a layout whose top element is another type
      // fails here with a ClassCastException rather than the missing-view exception.
      return new AboutActivityBinding((LinearLayoutCompat) rootView, btnPortal, btnUpdateApp, ivLogo,
          titleBar, tvAgreement, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
