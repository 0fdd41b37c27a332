/*
 * Binds the send_red_envelop_activity layout to seventeen typed fields: edit boxes, layouts, radio
 * widgets, a TitleBar, text views and several widget subclasses from an external widget library.
 * inflate creates the tree from the layout resource and passes its root to bind. bind can also
 * wrap an existing tree. bind looks up each id in declaration order and constructs the immutable
 * binding only after every view is found; the first missing id stops the search and is reported by
 * name in a NullPointerException. getRoot returns the LinearLayout that bind was given.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class SendRedEnvelopActivityBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the passed view to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set only by the private constructor, after bind has confirmed
   * each view exists.
   */
  @NonNull
  public final EditText editAmount;

  @NonNull
  public final EditText editGreeting;

  @NonNull
  public final EditText editNumber;

  @NonNull
  public final RImageView imgAvatar;

  @NonNull
  public final LinearLayout llAddUser;

  @NonNull
  public final RLinearLayout llCl;

  @NonNull
  public final RelativeLayout llNumber;

  /**
   * ll_numbers is a separate id from ll_number and is bound as a LinearLayout, while ll_number is
   * a RelativeLayout; each field's type is the cast bind applies.
   */
  @NonNull
  public final LinearLayout llNumbers;

  @NonNull
  public final RRadioButton rbPt;

  /**
   * rb_red is bound as a RadioGroup, while rb_pt, rb_sj and rb_zs are RRadioButton views.
   */
  @NonNull
  public final RadioGroup rbRed;

  @NonNull
  public final RRadioButton rbSj;

  @NonNull
  public final RRadioButton rbZs;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final RTextView tvSendRed;

  @NonNull
  public final TextView tvYuer;

  private SendRedEnvelopActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editAmount, @NonNull EditText editGreeting, @NonNull EditText editNumber,
      @NonNull RImageView imgAvatar, @NonNull LinearLayout llAddUser, @NonNull RLinearLayout llCl,
      @NonNull RelativeLayout llNumber, @NonNull LinearLayout llNumbers, @NonNull RRadioButton rbPt,
      @NonNull RadioGroup rbRed, @NonNull RRadioButton rbSj, @NonNull RRadioButton rbZs,
      @NonNull TitleBar titleBar, @NonNull TextView tvAmount, @NonNull TextView tvNum,
      @NonNull RTextView tvSendRed, @NonNull TextView tvYuer) {
    this.rootView = rootView;
    this.editAmount = editAmount;
    this.editGreeting = editGreeting;
    this.editNumber = editNumber;
    this.imgAvatar = imgAvatar;
    this.llAddUser = llAddUser;
    this.llCl = llCl;
    this.llNumber = llNumber;
    this.llNumbers = llNumbers;
    this.rbPt = rbPt;
    this.rbRed = rbRed;
    this.rbSj = rbSj;
    this.rbZs = rbZs;
    this.titleBar = titleBar;
    this.tvAmount = tvAmount;
    this.tvNum = tvNum;
    this.tvSendRed = tvSendRed;
    this.tvYuer = tvYuer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendRedEnvelopActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendRedEnvelopActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate returning the layout root rather than the parent;
    // attaching, if wanted, is done by hand afterwards.
    View root = inflater.inflate(R.layout.send_red_envelop_activity, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendRedEnvelopActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block, leaving id at the view that was not
    // found.
    missingId: {
      id = R.id.edit_amount;
      EditText editAmount = ViewBindings.findChildViewById(rootView, id);
      if (editAmount == null) {
        break missingId;
      }

      id = R.id.edit_greeting;
      EditText editGreeting = ViewBindings.findChildViewById(rootView, id);
      if (editGreeting == null) {
        break missingId;
      }

      id = R.id.edit_number;
      EditText editNumber = ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      // Example: if img_avatar is absent, edit_amount, edit_greeting and edit_number are found and
      // dropped, id stays R.id.img_avatar, and the exception names that entry.
      id = R.id.img_avatar;
      RImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ll_add_user;
      LinearLayout llAddUser = ViewBindings.findChildViewById(rootView, id);
      if (llAddUser == null) {
        break missingId;
      }

      id = R.id.ll_cl;
      RLinearLayout llCl = ViewBindings.findChildViewById(rootView, id);
      if (llCl == null) {
        break missingId;
      }

      id = R.id.ll_number;
      RelativeLayout llNumber = ViewBindings.findChildViewById(rootView, id);
      if (llNumber == null) {
        break missingId;
      }

      id = R.id.ll_numbers;
      LinearLayout llNumbers = ViewBindings.findChildViewById(rootView, id);
      if (llNumbers == null) {
        break missingId;
      }

      id = R.id.rb_pt;
      RRadioButton rbPt = ViewBindings.findChildViewById(rootView, id);
      if (rbPt == null) {
        break missingId;
      }

      id = R.id.rb_red;
      // The generic lookup casts to the declared type at this assignment, so a view under rb_red
      // that is not a RadioGroup throws ClassCastException instead of breaking to the missing-id
      // path.
      RadioGroup rbRed = ViewBindings.findChildViewById(rootView, id);
      if (rbRed == null) {
        break missingId;
      }

      id = R.id.rb_sj;
      RRadioButton rbSj = ViewBindings.findChildViewById(rootView, id);
      if (rbSj == null) {
        break missingId;
      }

      id = R.id.rb_zs;
      RRadioButton rbZs = ViewBindings.findChildViewById(rootView, id);
      if (rbZs == null) {
        break missingId;
      }

      // The same app-wide id is used in other layouts, but the search covers only this root, so
      // there is no clash.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_send_red;
      RTextView tvSendRed = ViewBindings.findChildViewById(rootView, id);
      if (tvSendRed == null) {
        break missingId;
      }

      id = R.id.tv_yuer;
      TextView tvYuer = ViewBindings.findChildViewById(rootView, id);
      if (tvYuer == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed, so the constructor receives no null.
      return new SendRedEnvelopActivityBinding((LinearLayout) rootView, editAmount, editGreeting,
          editNumber, imgAvatar, llAddUser, llCl, llNumber, llNumbers, rbPt, rbRed, rbSj, rbZs,
          titleBar, tvAmount, tvNum, tvSendRed, tvYuer);
    }
    // getResourceName gives the id's full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
