/*
 * Stand-in for TUIKit's TUICore: routes pages by simple activity name (the activities the app's manifest declares,
 * the app's own and the kit's), and carries the kit's events between screens.
 */
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUICore {
    private static final String TAG = "TUICore";
    private static final Map<String, List<ITUINotification>> events = new ConcurrentHashMap<>();
    private static WeakReference<Application> trackedApp = new WeakReference<>(null);
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void startActivity(String activityName, Bundle param) {
        startActivity(null, activityName, param, -1);
    }

    /** starter: an Activity or Fragment to start from (for a result when requestCode >= 0); else the top activity, else the app. */
    public static void startActivity(Object starter, String activityName, Bundle param, int requestCode) {
        Context app = TUILogin.getAppContext();
        String cls = resolve(app, activityName);
        if (cls == null) {
            Log.e(TAG, "no activity named " + activityName);
            return;
        }
        Intent intent = new Intent().setClassName(app, cls);
        if (param != null) intent.putExtras(param);
        if (starter instanceof Activity) {
            if (requestCode >= 0) ((Activity) starter).startActivityForResult(intent, requestCode);
            else ((Activity) starter).startActivity(intent);
        } else if (starter instanceof Fragment) {
            if (requestCode >= 0) ((Fragment) starter).startActivityForResult(intent, requestCode);
            else ((Fragment) starter).startActivity(intent);
        } else {
            Activity top = topActivity();
            if (top != null) top.startActivity(intent);
            else app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The declared activity whose simple name is name (its full class name), or null. */
    private static String resolve(Context context, String name) {
        try {
            ActivityInfo[] list = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (list != null) {
                for (ActivityInfo info : list) {
                    if (info.name.equals(name) || info.name.endsWith("." + name)) return info.name;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /**
     * Starts following the app's activities (for the top one); called when the kit first meets the app. A new
     * application (on a device, a new process) starts with no activities and no registered listeners.
     */
    static synchronized void trackActivities(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (trackedApp.get() == app) return;
        trackedApp = new WeakReference<>(app);
        activities.clear();
        events.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (TUICore.class) { activities.add(new WeakReference<>(activity)); }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (TUICore.class) { activities.removeIf(r -> r.get() == null || r.get() == activity); }
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });
    }

    private static synchronized Activity topActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** The registered listeners of the running application. */
    private static synchronized Map<String, List<ITUINotification>> events() {
        Context app = TUILogin.getAppContext();
        if (app != null) trackActivities(app);
        return events;
    }

    public static void registerEvent(String key, String subKey, ITUINotification notification) {
        events().computeIfAbsent(key + "/" + subKey, k -> new CopyOnWriteArrayList<>()).add(notification);
    }

    public static void unRegisterEvent(String key, String subKey, ITUINotification notification) {
        List<ITUINotification> list = events().get(key + "/" + subKey);
        if (list != null) list.remove(notification);
    }

    /**
     * Tells the registered listeners. The clear-history events also clear the history in the IM SDK here (the chat
     * module's part: no module start-up runs in this stand-in, and they must work with no chat open).
     */
    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        if ("eventUser".equals(key) && "eventSubKeyC2CClearMessage".equals(subKey) && param != null) {
            V2TIMManager.getMessageManager().clearC2CHistoryMessage((String) param.get("friendId"), null);
        } else if ("eventGroup".equals(key) && "eventSubKeyGroupClearMessage".equals(subKey) && param != null) {
            V2TIMManager.getMessageManager().clearGroupHistoryMessage((String) param.get("groupId"), null);
        }
        List<ITUINotification> list = events().get(key + "/" + subKey);
        if (list == null) return;
        for (ITUINotification n : list) n.onNotifyEvent(key, subKey, param);
    }
}
