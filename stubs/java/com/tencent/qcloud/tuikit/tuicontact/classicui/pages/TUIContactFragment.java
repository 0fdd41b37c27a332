/*
 * Stand-in for TUIKit's TUIContact: the contact list (my friends, by name), kept up to date from the friendship
 * events and remark changes. A click opens the app's MyFriendDescActivity with the contact as extra "content".
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.RowAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TUIContactFragment extends Fragment implements RowAdapter.Listener {
    private final RowAdapter adapter = new RowAdapter(this);

    private final V2TIMFriendshipListener friendListener = new V2TIMFriendshipListener() {
        @Override
        public void onFriendListAdded(List<V2TIMFriendInfo> users) { load(); }

        @Override
        public void onFriendListDeleted(List<String> userList) { load(); }
    };

    private final ITUINotification remarkListener = (key, subKey, param) -> load();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return adapter.into(new RecyclerView(inflater.getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        V2TIMManager.getFriendshipManager().addFriendListener(friendListener);
        TUICore.registerEvent("eventFriendInfoChanged", "eventFriendRemarkChanged", remarkListener);
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        V2TIMManager.getFriendshipManager().removeFriendListener(friendListener);
        TUICore.unRegisterEvent("eventFriendInfoChanged", "eventFriendRemarkChanged", remarkListener);
    }

    private void load() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                if (getView() == null) return;
                List<RowAdapter.Row> rows = new ArrayList<>();
                for (V2TIMFriendInfo f : friends) rows.add(RowAdapter.friendRow(f));
                // This stub lists only friend rows, sorted by display name with the Chinese
                // collator; TUIKit's classic contact list groups them under an A–Z index bar and
                // puts entries such as new friends and group chats above them.
                Collator byName = Collator.getInstance(Locale.CHINA);
                rows.sort((a, b) -> byName.compare(a.title, b.title));
                adapter.setRows(rows);
            }

            @Override
            public void onError(int code, String desc) {}
        });
    }

    @Override
    public void onRow(RowAdapter.Row row, int what) {
        Bundle b = new Bundle();
        b.putSerializable("content", (ContactItemBean) row.data);
        TUICore.startActivity("MyFriendDescActivity", b);
    }
}
