/*
 * Holds typed references to the views of the group_settings_activity layout, so callers reach its
 * twenty-four required children without repeated id lookups. Creation runs from inflate to bind to
 * the private constructor. inflate builds the view tree, and bind finds each child by id and stops
 * at the first one that is absent. Only when all are found does bind construct the binding, which
 * keeps the root and one final field per child, fixed to that one tree.
 */
package com.lanlabex.cc.apps.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.ruffian.library.widget.RTextView;
import com.lanlabex.cc.apps.im.R;

public final class GroupSettingsActivityBinding implements ViewBinding {
  /**
   * The same object bind received, kept so getRoot can return the top of the tree that every field
   * below lives inside.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set only in the constructor, and bind passes a non-null value
   * for each, so callers need no null checks for the life of the binding.
   */
  @NonNull
  public final Switch chatToTopSwitch;

  @NonNull
  public final RTextView groupDissolveButton;

  @NonNull
  public final RelativeLayout llCybs;

  @NonNull
  public final RelativeLayout llJy;

  @NonNull
  public final RelativeLayout llNameSet;

  @NonNull
  public final RelativeLayout llRedSet;

  @NonNull
  public final RecyclerView rcyMember;

  @NonNull
  public final Switch swGrabAllMember;

  @NonNull
  public final Switch swPrivacy;

  @NonNull
  public final Switch swRevOption;

  @NonNull
  public final Switch swSilencer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddMember;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvClearMsgInfo;

  @NonNull
  public final TextView tvComplaint;

  @NonNull
  public final TextView tvDeleteMember;

  @NonNull
  public final TextView tvGrabred;

  @NonNull
  public final TextView tvGroupId;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvManagement;

  @NonNull
  public final TextView tvNots;

  @NonNull
  public final TextView tvSelectAvatar;

  @NonNull
  public final TextView tvViewChat;

  /**
   * Private, so instances come only from bind, which has already checked every view. Many
   * parameters share a type (five Switch, twelve TextView), so an argument swapped in the call
   * from bind would still compile and bind the wrong views.
   */
  private GroupSettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Switch chatToTopSwitch, @NonNull RTextView groupDissolveButton,
      @NonNull RelativeLayout llCybs, @NonNull RelativeLayout llJy, @NonNull RelativeLayout llNameSet,
      @NonNull RelativeLayout llRedSet, @NonNull RecyclerView rcyMember,
      @NonNull Switch swGrabAllMember, @NonNull Switch swPrivacy, @NonNull Switch swRevOption,
      @NonNull Switch swSilencer, @NonNull TitleBar titleBar, @NonNull TextView tvAddMember,
      @NonNull TextView tvAnnouncement, @NonNull TextView tvClearMsgInfo,
      @NonNull TextView tvComplaint, @NonNull TextView tvDeleteMember, @NonNull TextView tvGrabred,
      @NonNull TextView tvGroupId, @NonNull TextView tvGroupName, @NonNull TextView tvManagement,
      @NonNull TextView tvNots, @NonNull TextView tvSelectAvatar, @NonNull TextView tvViewChat) {
    // Plain copies with no checks; the non-null guarantee rests on bind having tested each view
    // before calling here.
    this.rootView = rootView;
    this.chatToTopSwitch = chatToTopSwitch;
    this.groupDissolveButton = groupDissolveButton;
    this.llCybs = llCybs;
    this.llJy = llJy;
    this.llNameSet = llNameSet;
    this.llRedSet = llRedSet;
    this.rcyMember = rcyMember;
    this.swGrabAllMember = swGrabAllMember;
    this.swPrivacy = swPrivacy;
    this.swRevOption = swRevOption;
    this.swSilencer = swSilencer;
    this.titleBar = titleBar;
    this.tvAddMember = tvAddMember;
    this.tvAnnouncement = tvAnnouncement;
    this.tvClearMsgInfo = tvClearMsgInfo;
    this.tvComplaint = tvComplaint;
    this.tvDeleteMember = tvDeleteMember;
    this.tvGrabred = tvGrabred;
    this.tvGroupId = tvGroupId;
    this.tvGroupName = tvGroupName;
    this.tvManagement = tvManagement;
    this.tvNots = tvNots;
    this.tvSelectAvatar = tvSelectAvatar;
    this.tvViewChat = tvViewChat;
  }

  /**
   * Returns the stored root rather than looking it up again, so repeated calls yield the same
   * instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached form: no parent supplies layout params and nothing is attached.
   */
  @NonNull
  public static GroupSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root; a null parent there throws NullPointerException.
   */
  @NonNull
  public static GroupSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, because inflate would otherwise return the
    // parent instead of the layout's own root, and bind needs that root; the parent here only
    // supplies layout params.
    View root = inflater.inflate(R.layout.group_settings_activity, parent, false);
    if (attachToParent) {
      // Attachment is done by hand after inflation so the root can still be bound; it is added as
      // the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top of a group_settings_activity tree: a LinearLayout for the cast below,
   * with every listed id beneath it. It only reads views, so it also works on a tree that was
   * inflated elsewhere.
   */
  @NonNull
  public static GroupSettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break skips the return and lands on the throw after this block, so the constructor is
    // reached only when all twenty-four lookups succeed.
    missingId: {
      id = R.id.chat_to_top_switch;
      // The lookup searches the descendants of rootView and yields null when none has the id; the
      // generic result is cast on assignment, so a view of another class under this id fails with
      // ClassCastException.
      Switch chatToTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatToTopSwitch == null) {
        break missingId;
      }

      id = R.id.group_dissolve_button;
      RTextView groupDissolveButton = ViewBindings.findChildViewById(rootView, id);
      if (groupDissolveButton == null) {
        break missingId;
      }

      id = R.id.ll_cybs;
      RelativeLayout llCybs = ViewBindings.findChildViewById(rootView, id);
      if (llCybs == null) {
        break missingId;
      }

      id = R.id.ll_jy;
      RelativeLayout llJy = ViewBindings.findChildViewById(rootView, id);
      if (llJy == null) {
        break missingId;
      }

      id = R.id.ll_name_set;
      RelativeLayout llNameSet = ViewBindings.findChildViewById(rootView, id);
      if (llNameSet == null) {
        break missingId;
      }

      id = R.id.ll_red_set;
      RelativeLayout llRedSet = ViewBindings.findChildViewById(rootView, id);
      if (llRedSet == null) {
        break missingId;
      }

      id = R.id.rcy_member;
      RecyclerView rcyMember = ViewBindings.findChildViewById(rootView, id);
      if (rcyMember == null) {
        break missingId;
      }

      // Resource id names keep the case they have in the layout, so this one is mixed-case
      // sw_grabAllMember; renaming it in the layout breaks this line at compile time.
      id = R.id.sw_grabAllMember;
      Switch swGrabAllMember = ViewBindings.findChildViewById(rootView, id);
      if (swGrabAllMember == null) {
        break missingId;
      }

      id = R.id.sw_privacy;
      Switch swPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (swPrivacy == null) {
        break missingId;
      }

      id = R.id.sw_rev_option;
      Switch swRevOption = ViewBindings.findChildViewById(rootView, id);
      if (swRevOption == null) {
        break missingId;
      }

      id = R.id.sw_silencer;
      Switch swSilencer = ViewBindings.findChildViewById(rootView, id);
      if (swSilencer == null) {
        break missingId;
      }

      // R.id.titleBar is one constant that other layouts share, so searching only under this root
      // is what picks this layout's bar.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_member;
      TextView tvAddMember = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMember == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_clear_msg_info;
      TextView tvClearMsgInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClearMsgInfo == null) {
        break missingId;
      }

      id = R.id.tv_complaint;
      TextView tvComplaint = ViewBindings.findChildViewById(rootView, id);
      if (tvComplaint == null) {
        break missingId;
      }

      id = R.id.tv_delete_member;
      TextView tvDeleteMember = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteMember == null) {
        break missingId;
      }

      id = R.id.tv_grabred;
      TextView tvGrabred = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabred == null) {
        break missingId;
      }

      id = R.id.tv_group_id;
      TextView tvGroupId = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupId == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_management;
      TextView tvManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvManagement == null) {
        break missingId;
      }

      id = R.id.tv_nots;
      TextView tvNots = ViewBindings.findChildViewById(rootView, id);
      if (tvNots == null) {
        break missingId;
      }

      id = R.id.tv_select_avatar;
      TextView tvSelectAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAvatar == null) {
        break missingId;
      }

      id = R.id.tv_view_chat;
      TextView tvViewChat = ViewBindings.findChildViewById(rootView, id);
      if (tvViewChat == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even if every child was
      // found.
      return new GroupSettingsActivityBinding((LinearLayout) rootView, chatToTopSwitch,
          groupDissolveButton, llCybs, llJy, llNameSet, llRedSet, rcyMember, swGrabAllMember,
          swPrivacy, swRevOption, swSilencer, titleBar, tvAddMember, tvAnnouncement, tvClearMsgInfo,
          tvComplaint, tvDeleteMember, tvGrabred, tvGroupId, tvGroupName, tvManagement, tvNots,
          tvSelectAvatar, tvViewChat);
    }
    // id still holds the failed lookup, so only the first missing view in lookup order is named;
    // if tv_group_id and tv_nots were both absent, the search stops at tv_group_id and tv_nots is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends in the resolved name, e.g. package:id/tv_group_id; the exception is
    // unchecked, so it reaches the caller of bind or inflate undeclared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
