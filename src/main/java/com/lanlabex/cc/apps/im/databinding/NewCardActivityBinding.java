/*
 * Binds the new_card_activity layout to eleven child views: four EditText inputs, the title bar, a
 * bottom container, an RTextView and four TextViews. Callers inflate through either inflate
 * overload or pass an inflated root to bind. bind resolves the IDs in a fixed order and builds the
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * absent ID.
 */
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

public final class NewCardActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView btnCode;

  /**
   * The four EditText fields give direct access to user input. Like the others they are final, so
   * the binding keeps pointing at the views found when bind ran.
   */
  @NonNull
  public final EditText editBankcard;

  @NonNull
  public final EditText editBankname;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBankid;

  @NonNull
  public final TextView tvChaCard;

  @NonNull
  public final TextView tvCkr;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameter order must agree with the argument list in bind. Four EditText parameters sit side
   * by side, so swapping two would compile and silently cross the fields.
   */
  private NewCardActivityBinding(@NonNull LinearLayout rootView, @NonNull RTextView btnCode,
      @NonNull EditText editBankcard, @NonNull EditText editBankname, @NonNull EditText editName,
      @NonNull EditText editPhone, @NonNull LinearLayout layoutBottom,
      @NonNull TitleBar titleBar, @NonNull TextView tvBankid, @NonNull TextView tvChaCard,
      @NonNull TextView tvCkr, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.btnCode = btnCode;
    this.editBankcard = editBankcard;
    this.editBankname = editBankname;
    this.editName = editName;
    this.editPhone = editPhone;
    this.layoutBottom = layoutBottom;
    this.titleBar = titleBar;
    this.tvBankid = tvBankid;
    this.tvChaCard = tvChaCard;
    this.tvCkr = tvCkr;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the root's own layout_
    // attributes then have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout root. With attachToParent
    // true, the root is added to parent afterwards, and bind still runs on the root.
    View root = inflater.inflate(R.layout.new_card_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCardActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break is the only way to reach the error path, and id then holds the
    // ID of the view that was null.
    missingId: {
      id = R.id.btn_code;
      RTextView btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.edit_bankcard;
      EditText editBankcard = ViewBindings.findChildViewById(rootView, id);
      if (editBankcard == null) {
        break missingId;
      }

      id = R.id.edit_bankname;
      EditText editBankname = ViewBindings.findChildViewById(rootView, id);
      if (editBankname == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      // layoutBottom uses a camelCase ID while its neighbours use snake_case; the R.id constant
      // must match the layout's spelling, whereas the field name is camelCase either way.
      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_bankid;
      TextView tvBankid = ViewBindings.findChildViewById(rootView, id);
      if (tvBankid == null) {
        break missingId;
      }

      id = R.id.tv_cha_card;
      TextView tvChaCard = ViewBindings.findChildViewById(rootView, id);
      if (tvChaCard == null) {
        break missingId;
      }

      id = R.id.tv_ckr;
      TextView tvCkr = ViewBindings.findChildViewById(rootView, id);
      if (tvCkr == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Only reached with eleven non-null views. The root cast to LinearLayout is unchecked and
      // throws ClassCastException for any other root class.
      return new NewCardActivityBinding((LinearLayout) rootView, btnCode, editBankcard,
          editBankname, editName, editPhone, layoutBottom, titleBar, tvBankid, tvChaCard, tvCkr,
          tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null. For example, a layout lacking edit_phone yields a message
    // ending in id/edit_phone after the first four lookups succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
