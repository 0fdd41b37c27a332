/*
 * Holds direct references to the views of the mine_fragment layout, so callers read fields instead
 * of searching the view tree. A caller either inflates the layout through one of the inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up each of the 32 child views by ID in a fixed order. Only when every one is found does it build
 * the immutable binding; the first absent ID aborts with a NullPointerException naming it. The
 * root must be a LinearLayout, since bind casts it.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class MineFragmentBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, so the ViewBinding interface is the one way
   * to reach the layout's top-level view; it is the same object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, assigned once in the constructor and never null, because
   * bind only constructs the binding after each lookup returned a view.
   */
  @NonNull
  public final FrameLayout fra;

  /**
   * Declared with the RImageView type from the ruffian widget library. bind receives it through a
   * generic lookup, so a view with this ID of another class fails with ClassCastException at the
   * assignment, not with the missing-ID error.
   */
  @NonNull
  public final RImageView imgAvatar;

  @NonNull
  public final ImageView imgCenter;

  @NonNull
  public final ImageView imgUserNameGif;

  @NonNull
  public final ImageView imgUserNameGifs;

  @NonNull
  public final ImageView imgVipTu;

  @NonNull
  public final LinearLayout layoutBalance;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llKabao;

  @NonNull
  public final LinearLayout llMineTop;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final ProgressBar progressDay;

  @NonNull
  public final RelativeLayout relLevel;

  @NonNull
  public final RLinearLayout relPayment;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDf;

  @NonNull
  public final TextView tvDpj;

  @NonNull
  public final TextView tvDs;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFeedbacks;

  @NonNull
  public final TextView tvFk;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvKefu;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvSafeConceal;

  @NonNull
  public final TextView tvShouc;

  @NonNull
  public final RTextView tvSigin;

  @NonNull
  public final TextView tvToVip;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserQr;

  /**
   * Private so that instances come only from bind, which guarantees each argument is non-null. The
   * parameter order must match the argument order at the end of bind: many neighbours share a
   * type, so a swap would still compile.
   */
  private MineFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fra,
      @NonNull RImageView imgAvatar, @NonNull ImageView imgCenter,
      @NonNull ImageView imgUserNameGif, @NonNull ImageView imgUserNameGifs,
      @NonNull ImageView imgVipTu, @NonNull LinearLayout layoutBalance, @NonNull LinearLayout ll1,
      @NonNull LinearLayout llKabao, @NonNull LinearLayout llMineTop, @NonNull LinearLayout llOrder,
      @NonNull LinearLayout llUser, @NonNull ProgressBar progressDay,
      @NonNull RelativeLayout relLevel, @NonNull RLinearLayout relPayment,
      @NonNull TextView tvAddress, @NonNull TextView tvDf, @NonNull TextView tvDpj,
      @NonNull TextView tvDs, @NonNull TextView tvFeedback, @NonNull TextView tvFeedbacks,
      @NonNull TextView tvFk, @NonNull TextView tvHelp, @NonNull TextView tvKefu,
      @NonNull TextView tvNotification, @NonNull TextView tvSafeConceal, @NonNull TextView tvShouc,
      @NonNull RTextView tvSigin, @NonNull TextView tvToVip, @NonNull TextView tvUserId,
      @NonNull TextView tvUserName, @NonNull TextView tvUserQr) {
    this.rootView = rootView;
    this.fra = fra;
    this.imgAvatar = imgAvatar;
    this.imgCenter = imgCenter;
    this.imgUserNameGif = imgUserNameGif;
    this.imgUserNameGifs = imgUserNameGifs;
    this.imgVipTu = imgVipTu;
    this.layoutBalance = layoutBalance;
    this.ll1 = ll1;
    this.llKabao = llKabao;
    this.llMineTop = llMineTop;
    this.llOrder = llOrder;
    this.llUser = llUser;
    this.progressDay = progressDay;
    this.relLevel = relLevel;
    this.relPayment = relPayment;
    this.tvAddress = tvAddress;
    this.tvDf = tvDf;
    this.tvDpj = tvDpj;
    this.tvDs = tvDs;
    this.tvFeedback = tvFeedback;
    this.tvFeedbacks = tvFeedbacks;
    this.tvFk = tvFk;
    this.tvHelp = tvHelp;
    this.tvKefu = tvKefu;
    this.tvNotification = tvNotification;
    this.tvSafeConceal = tvSafeConceal;
    this.tvShouc = tvShouc;
    this.tvSigin = tvSigin;
    this.tvToVip = tvToVip;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvUserQr = tvUserQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root without any lookup, so repeated calls are cheap and always yield the
    // view that was bound.
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so layout_ attributes on the root element get no parent
    // to build layout params from, and the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the inflater returns the
    // layout root itself rather than the parent; a non-null parent still supplies the layout
    // params the root is created with.
    View root = inflater.inflate(R.layout.mine_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException. Attaching happens before bind, so a missing ID throws after the
    // root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block used as a forward jump: each failed lookup breaks out to the error path
    // below, and the normal exit is the return inside, so control leaves the block only via break
    // or return.
    missingId: {
      // id is assigned before every lookup so that, after a break, it still holds the ID whose
      // view was absent. The order of checks decides which ID is reported when several are
      // missing: with both tv_df and tv_help absent, the error names tv_df.
      id = R.id.fra;
      // Searches the views under rootView for this ID and yields null when none matches; the
      // result is cast to the declared type at the assignment.
      FrameLayout fra = ViewBindings.findChildViewById(rootView, id);
      if (fra == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      RImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_center;
      ImageView imgCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.img_user_name_gif;
      ImageView imgUserNameGif = ViewBindings.findChildViewById(rootView, id);
      if (imgUserNameGif == null) {
        break missingId;
      }

      id = R.id.img_user_name_gifs;
      ImageView imgUserNameGifs = ViewBindings.findChildViewById(rootView, id);
      if (imgUserNameGifs == null) {
        break missingId;
      }

      id = R.id.img_vip_tu;
      ImageView imgVipTu = ViewBindings.findChildViewById(rootView, id);
      if (imgVipTu == null) {
        break missingId;
      }

      id = R.id.layoutBalance;
      LinearLayout layoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalance == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_kabao;
      LinearLayout llKabao = ViewBindings.findChildViewById(rootView, id);
      if (llKabao == null) {
        break missingId;
      }

      id = R.id.ll_mine_top;
      LinearLayout llMineTop = ViewBindings.findChildViewById(rootView, id);
      if (llMineTop == null) {
        break missingId;
      }

      id = R.id.ll_order;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.progress_day;
      ProgressBar progressDay = ViewBindings.findChildViewById(rootView, id);
      if (progressDay == null) {
        break missingId;
      }

      id = R.id.rel_level;
      RelativeLayout relLevel = ViewBindings.findChildViewById(rootView, id);
      if (relLevel == null) {
        break missingId;
      }

      id = R.id.rel_payment;
      RLinearLayout relPayment = ViewBindings.findChildViewById(rootView, id);
      if (relPayment == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_df;
      TextView tvDf = ViewBindings.findChildViewById(rootView, id);
      if (tvDf == null) {
        break missingId;
      }

      id = R.id.tv_dpj;
      TextView tvDpj = ViewBindings.findChildViewById(rootView, id);
      if (tvDpj == null) {
        break missingId;
      }

      id = R.id.tv_ds;
      TextView tvDs = ViewBindings.findChildViewById(rootView, id);
      if (tvDs == null) {
        break missingId;
      }

      // IDs mix camelCase and snake_case, such as tvFeedback next to tv_fk. Each R.id constant
      // must match the layout's spelling exactly, while the Java field names are camelCase either
      // way.
      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvFeedbacks;
      TextView tvFeedbacks = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbacks == null) {
        break missingId;
      }

      id = R.id.tv_fk;
      TextView tvFk = ViewBindings.findChildViewById(rootView, id);
      if (tvFk == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_kefu;
      TextView tvKefu = ViewBindings.findChildViewById(rootView, id);
      if (tvKefu == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvSafeConceal;
      TextView tvSafeConceal = ViewBindings.findChildViewById(rootView, id);
      if (tvSafeConceal == null) {
        break missingId;
      }

      id = R.id.tv_shouc;
      TextView tvShouc = ViewBindings.findChildViewById(rootView, id);
      if (tvShouc == null) {
        break missingId;
      }

      id = R.id.tv_sigin;
      RTextView tvSigin = ViewBindings.findChildViewById(rootView, id);
      if (tvSigin == null) {
        break missingId;
      }

      id = R.id.tvToVip;
      TextView tvToVip = ViewBindings.findChildViewById(rootView, id);
      if (tvToVip == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Last of the 32 lookups; reaching the return below means every field is non-null.
      id = R.id.tv_user_qr;
      TextView tvUserQr = ViewBindings.findChildViewById(rootView, id);
      if (tvUserQr == null) {
        break missingId;
      }

      // Casts the root to LinearLayout without a check, so binding a root of another class throws
      // ClassCastException rather than the missing-view error; the arguments follow the
      // constructor's parameter order one for one.
      return new MineFragmentBinding((LinearLayout) rootView, fra, imgAvatar, imgCenter,
          imgUserNameGif, imgUserNameGifs, imgVipTu, layoutBalance, ll1, llKabao, llMineTop,
          llOrder, llUser, progressDay, relLevel, relPayment, tvAddress, tvDf, tvDpj, tvDs,
          tvFeedback, tvFeedbacks, tvFk, tvHelp, tvKefu, tvNotification, tvSafeConceal, tvShouc,
          tvSigin, tvToVip, tvUserId, tvUserName, tvUserQr);
    }
    // Reached only through a break. Converts the numeric ID into its full resource name in
    // package:type/entry form, such as one ending in id/tv_user_qr. The local reuses the label's
    // name, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast rather than returning a partly filled binding, so code using the public fields
    // never has to test them for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
