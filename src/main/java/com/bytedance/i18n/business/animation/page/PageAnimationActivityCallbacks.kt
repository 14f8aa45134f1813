/*
 * Lifecycle hook that starts page animations. On resume, an AppCompatActivity whose intent carries
 * a non-empty "page_animation_key" extra makes the page animation manager call showPage with that
 * key. The next pause of any activity then calls reset() on the manager once.
 */
package com.bytedance.i18n.business.animation.page

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.pageanimation.api.IPageAnimationManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityLifecycleAdapter

class PageAnimationActivityCallbacks : ActivityLifecycleAdapter() {
    /**
     * One flag shared by every activity these callbacks observe: set after showPage, cleared on
     * the following pause so reset() runs only once per show.
     */
    private var recordPending = false
    override fun onActivityResumed(activity: Activity) {
        val pageAnimationKey = activity.intent.getStringExtra(
            "page_animation_key"
        )
        // 需要进行动画展示
        if (activity is AppCompatActivity) {
            if (!pageAnimationKey.isNullOrEmpty()) {
                ClassRegistry.require(
                    IPageAnimationManager::class.java, 688, 2
                ).showPage(pageAnimationKey, activity.supportFragmentManager, activity.intent)
                // 记录PageAnimation行为
                recordPending = true
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // 恢复行为标志
        if (recordPending) {
            ClassRegistry.require(
                IPageAnimationManager::class.java, 688, 2
            ).reset()
            recordPending = false
        }
    }
}
