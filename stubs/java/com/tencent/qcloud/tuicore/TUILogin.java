/*
 * Stand-in for TUIKit's TUICore: the kit's login over the IM SDK (V2TIMManager). It keeps the logged-in user and
 * the user's IM profile (nickname, face), and forwards the SDK's session events to TUILoginListeners. Its state
 * belongs to the running application: a new Application (on a device, a new process) starts with none.
 */
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUILogin {
    private static final List<TUILoginListener> listeners = new CopyOnWriteArrayList<>();
    /** The application the state below belongs to. */
    private static Object app;
    private static Context appContext;
    private static volatile String userId, nickName, faceUrl;

    private static final V2TIMSDKListener sdkListener = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            for (TUILoginListener l : listeners) l.onKickedOffline();
        }

        @Override
        public void onUserSigExpired() {
            for (TUILoginListener l : listeners) l.onUserSigExpired();
        }
    };

    /**
     * Logs in to IM; on success the user's profile is read before callback.onSuccess. The stand-in's V2TIM login
     * needs no initSDK, and its initSDK drops the listeners the app registered, so none is made here.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        appContext = context.getApplicationContext();
        TUICore.trackActivities(appContext);
        V2TIMManager.getInstance().addIMSDKListener(sdkListener); // initSDK clears the SDK's listeners: add again
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUILogin.userId = userId;
                V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> infos) {
                        if (!infos.isEmpty()) {
                            nickName = infos.get(0).getNickName();
                            faceUrl = infos.get(0).getFaceUrl();
                        }
                        if (callback != null) callback.onSuccess();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    public static void logout(TUICallback callback) {
        userId = nickName = faceUrl = null;
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    public static synchronized void addLoginListener(TUILoginListener listener) {
        Object current = currentApplication();
        if (current != app) { // a new application: what an earlier one left is not its own
            app = current;
            listeners.clear();
            appContext = null;
            userId = nickName = faceUrl = null;
        }
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static String getLoginUser() { return userId; }

    public static String getUserId() { return userId; }

    /** The logged-in user's IM nickname (read at login). */
    public static String getNickName() { return nickName; }

    public static String getFaceUrl() { return faceUrl; }

    /** The running application (the one this process started), else the context login was given. */
    public static Context getAppContext() {
        Object current = currentApplication();
        return current != null ? (Context) current : appContext;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
