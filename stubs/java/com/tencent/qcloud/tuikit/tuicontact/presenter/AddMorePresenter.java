/* Stand-in for TUIKit's TUIContact: adds a friend (both ways) and tells the outcome in a toast. */
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IAddMoreActivity;

public class AddMorePresenter {
    private IAddMoreActivity activity;

    public void setAddMoreActivity(IAddMoreActivity activity) { this.activity = activity; }

    /** wording: the note sent with the application. The page is finished when the friend is added or asked. */
    public void addFriend(String userId, String wording) {
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(userId);
        application.setAddWording(wording);
        application.setAddType(V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH);
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                switch (result.getResultCode()) {
                    case 0:
                        ToastUtil.toastShortMessage("添加成功");
                        break;
                    case 30539:
                        ToastUtil.toastShortMessage("已发送好友申请，等待对方验证");
                        break;
                    case 30515:
                        ToastUtil.toastShortMessage("对方在您的黑名单中");
                        return;
                    case 30525:
                        ToastUtil.toastShortMessage("您已被对方拉黑");
                        return;
                    case 30516:
                        ToastUtil.toastShortMessage("对方禁止添加好友");
                        return;
                    default:
                        ToastUtil.toastShortMessage("添加好友失败 " + result.getResultCode() + " " + result.getResultInfo());
                        return;
                }
                if (activity != null) activity.finish();
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage("添加好友失败 " + code + " " + desc); }
        });
    }
}
