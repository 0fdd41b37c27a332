/*
 * Keeps a live list of the app's activities through lifecycle callbacks, so other code can read
 * the top one or finish some or all of them. Tracking starts only once init has registered the
 * singleton with the Application, so activities created before that are not listed.
 */
package com.lanlabex.cc.apps.im.other

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity 栈管理：init 后每个创建的 Activity 都在 activityList 中（按创建顺序），销毁时移除
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val manager by lazy { ActivityManager() }

        @JvmStatic
        fun getInstance(): ActivityManager = manager
    }

    private var application: Application? = null

    val activityList: MutableList<Activity> = ArrayList()

    /** 栈顶 Activity */
    val topActivity: Activity?
        get() = activityList.lastOrNull()

    /**
     * Unregisters from any previous Application and clears the list first, so calling init again
     * neither doubles the callbacks nor leaves stale entries.
     */
    fun init(application: Application) {
        this.application?.unregisterActivityLifecycleCallbacks(this)
        activityList.clear()
        this.application = application
        application.registerActivityLifecycleCallbacks(this)
    }

    fun finishActivity(activity: Activity) {
        activity.finish()
    }

    fun finishActivity(clazz: Class<out Activity>) {
        // Matches the exact class only, so subclasses of clazz are not finished.
        activityList.filter { it.javaClass == clazz }.forEach { it.finish() }
    }

    fun finishAllActivities() {
        // Iterates a copy so that removals made in onActivityDestroyed cannot disturb the loop.
        activityList.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityList.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityList.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
