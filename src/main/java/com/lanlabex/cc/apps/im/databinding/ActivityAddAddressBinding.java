package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

/**
 * Binds the activity_add_address layout to nine typed child fields: three EditTexts, three
 * TextViews, a nested LinearLayout, a title bar and a submit text view. inflate builds the tree
 * and hands its root to bind. bind looks up each child in order and either returns a binding
 * holding them all or throws, naming the first missing one.
 */
public final class ActivityAddAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText createStockAreaDetail;

  @NonNull
  public final EditText createStockName;

  @NonNull
  public final EditText createStockNumber;

  @NonNull
  public final TextView createStockPeople;

  @NonNull
  public final TextView createStockPhone;

  @NonNull
  public final TextView createStockRoom;

  @NonNull
  public final LinearLayout linAdd;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RTextView tvSubmit;

  private ActivityAddAddressBinding(@NonNull LinearLayout rootView,
      @NonNull EditText createStockAreaDetail, @NonNull EditText createStockName,
      @NonNull EditText createStockNumber, @NonNull TextView createStockPeople,
      @NonNull TextView createStockPhone, @NonNull TextView createStockRoom,
      @NonNull LinearLayout linAdd, @NonNull TitleBar titleBar, @NonNull RTextView tvSubmit) {
    this.rootView = rootView;
    this.createStockAreaDetail = createStockAreaDetail;
    this.createStockName = createStockName;
    this.createStockNumber = createStockNumber;
    this.createStockPeople = createStockPeople;
    this.createStockPhone = createStockPhone;
    this.createStockRoom = createStockRoom;
    this.linAdd = linAdd;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated unattached and without parent-supplied layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout parameters; attaching happens in the next step and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAddressBinding bind(@NonNull View rootView) {
    // id is set before each lookup and read after the labeled block, so on a break it names the
    // view that was absent.
    int id;
    missingId: {
      id = R.id.createStock_areaDetail;
      EditText createStockAreaDetail = ViewBindings.findChildViewById(rootView, id);
      if (createStockAreaDetail == null) {
        break missingId;
      }

      id = R.id.createStock_name;
      EditText createStockName = ViewBindings.findChildViewById(rootView, id);
      if (createStockName == null) {
        break missingId;
      }

      id = R.id.createStock_number;
      EditText createStockNumber = ViewBindings.findChildViewById(rootView, id);
      if (createStockNumber == null) {
        break missingId;
      }

      // createStock_people, _phone and _room are bound as TextView, not EditText like the three
      // above. The lookup result is assigned through a generic return, so if the layout's view
      // type does not match the declared one, this assignment fails with a ClassCastException.
      id = R.id.createStock_people;
      TextView createStockPeople = ViewBindings.findChildViewById(rootView, id);
      if (createStockPeople == null) {
        break missingId;
      }

      id = R.id.createStock_phone;
      TextView createStockPhone = ViewBindings.findChildViewById(rootView, id);
      if (createStockPhone == null) {
        break missingId;
      }

      id = R.id.createStock_room;
      TextView createStockRoom = ViewBindings.findChildViewById(rootView, id);
      if (createStockRoom == null) {
        break missingId;
      }

      // lin_add is found even though it sits below the root, since the search covers the root's
      // descendants; the root itself is never matched.
      id = R.id.lin_add;
      LinearLayout linAdd = ViewBindings.findChildViewById(rootView, id);
      if (linAdd == null) {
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

      // The root is cast to LinearLayout; any other top-level type fails here rather than in the
      // lookups.
      return new ActivityAddAddressBinding((LinearLayout) rootView, createStockAreaDetail,
          createStockName, createStockNumber, createStockPeople, createStockPhone, createStockRoom,
          linAdd, titleBar, tvSubmit);
    }
    // Lookups stop at the first miss, so only one missing id is ever reported, even when several
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
