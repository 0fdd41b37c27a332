/*
 * Stand-in for TUIKit's list widgets (contacts, conversations, groups, members, applications): rows of an avatar, a
 * title, a subtitle, a note, an unread badge and up to two buttons; optionally with check boxes, up to a limit.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

public class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
    public static final int CLICK = 0, BUTTON1 = 1, BUTTON2 = 2;

    public static class Row {
        public final String id;
        public String title, subtitle, extra, button1, button2;
        public Object icon;
        public int badge;
        public boolean isGroup, checked;
        /** What the row stands for (a friend, conversation, application, ...). */
        public Object data;

        public Row(String id, String title, Object icon) {
            this.id = id;
            this.title = TextUtils.isEmpty(title) ? id : title;
            this.icon = icon;
        }
    }

    /** A user by remark, else nickname; data: the ContactItemBean. */
    public static Row friendRow(V2TIMFriendInfo friend) {
        ContactItemBean bean = new ContactItemBean().covertTIMFriend(friend);
        Row row = new Row(bean.getId(), bean.getDisplayName(), bean.getAvatarUrl());
        row.data = bean;
        return row;
    }

    /** A member by name card, else remark, else nickname; the owner and admins noted; data: the member. */
    public static Row memberRow(V2TIMGroupMemberFullInfo m) {
        String name = !TextUtils.isEmpty(m.getNameCard()) ? m.getNameCard()
                : !TextUtils.isEmpty(m.getFriendRemark()) ? m.getFriendRemark() : m.getNickName();
        Row row = new Row(m.getUserID(), name, m.getFaceUrl());
        row.extra = m.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER ? "群主"
                : m.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN ? "管理员" : null;
        row.data = m;
        return row;
    }

    public static Row groupRow(V2TIMGroupInfo g) {
        Row row = new Row(g.getGroupID(), g.getGroupName(), g.getFaceUrl());
        row.isGroup = true;
        row.data = g;
        return row;
    }

    public interface Listener {
        /** what: CLICK (a row of a list without check boxes), BUTTON1 or BUTTON2. */
        void onRow(Row row, int what);
    }

    private final List<Row> rows = new ArrayList<>();
    private final Listener listener;
    /** Check boxes: -1 none, 0 any number, n at most n (1: picking one drops the other). */
    private int choice = -1;

    public RowAdapter(Listener listener) { this.listener = listener; }

    /** Shows the rows in list, one under another; returns list. */
    public RecyclerView into(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(this);
        return list;
    }

    public void setChoice(int limit) { choice = limit; }

    public void setRows(List<Row> list) {
        rows.clear();
        rows.addAll(list);
        notifyDataSetChanged();
    }

    public List<Row> getRows() { return rows; }

    public List<Row> getChecked() {
        List<Row> l = new ArrayList<>();
        for (Row r : rows) if (r.checked) l.add(r);
        return l;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tuicontact_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        Row r = rows.get(position);
        GlideEngine.loadUserIcon(h.icon, r.icon);
        h.title.setText(r.title);
        show(h.subtitle, r.subtitle);
        show(h.extra, r.extra);
        show(h.badge, r.badge <= 0 ? null : r.badge > 99 ? "99+" : String.valueOf(r.badge));
        show(h.button1, r.button1);
        show(h.button2, r.button2);
        h.check.setVisibility(choice >= 0 ? View.VISIBLE : View.GONE);
        h.check.setChecked(r.checked);
        h.itemView.setOnClickListener(v -> {
            if (choice >= 0) toggle(r);
            else if (listener != null) listener.onRow(r, CLICK);
        });
        h.button1.setOnClickListener(v -> listener.onRow(r, BUTTON1));
        h.button2.setOnClickListener(v -> listener.onRow(r, BUTTON2));
    }

    private void toggle(Row r) {
        if (!r.checked && choice > 0 && getChecked().size() >= choice) {
            if (choice > 1) {
                ToastUtil.toastShortMessage("最多选择" + choice + "人");
                return;
            }
            for (Row o : rows) o.checked = false;
        }
        r.checked = !r.checked;
        notifyDataSetChanged();
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() { return rows.size(); }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, subtitle, extra, badge, button1, button2;
        final CheckBox check;

        Holder(View v) {
            super(v);
            icon = v.findViewById(R.id.row_icon);
            title = v.findViewById(R.id.row_title);
            subtitle = v.findViewById(R.id.row_subtitle);
            extra = v.findViewById(R.id.row_extra);
            badge = v.findViewById(R.id.row_badge);
            button1 = v.findViewById(R.id.row_button1);
            button2 = v.findViewById(R.id.row_button2);
            check = v.findViewById(R.id.row_check);
        }
    }
}
