/*
 * Holds direct references to the views of the devices_activity layout: a LinearLayout root, a
 * RecyclerView and a TitleBar. Callers either inflate the layout, which passes the new tree to
 * bind, or call bind on a tree that already exists. bind looks each child up by ID once and builds
 * the object only when both are found, so afterwards the public fields can be read without further
 * searches.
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

public final class DevicesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcyDevice;

  @NonNull
  public final TitleBar titleBar;

  private DevicesActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcyDevice,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rcyDevice = rcyDevice;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attaching is
    // left to the next step, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.devices_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicesActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if rcy_device exists but titleBar does not, the break
    // leaves id at R.id.titleBar and the exception names that view.
    missingId: {
      id = R.id.rcy_device;
      RecyclerView rcyDevice = ViewBindings.findChildViewById(rootView, id);
      if (rcyDevice == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DevicesActivityBinding((LinearLayout) rootView, rcyDevice, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
