/*
 * Hosts the topic pin screen: on a fresh launch it reads the parcelled pin data from its intent
 * and adds a TopicAdminPinFragment into the container. Stopping is routed through the companion's
 * dispatchPreDraw, which first runs the superclass onStop and then, when the optimizer has a
 * context and the API level is at least Lollipop, forces a pre-draw pass on the window's decor
 * view.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin

import android.os.Build
import android.os.Bundle

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.framework.page.slideback.AbsSlideBackActivity

import world.social.group.video.share.R

class TopicAdminPinActivity : AbsSlideBackActivity() {
    companion object {
        fun dispatchPreDraw(activity: TopicAdminPinActivity) {
            activity.stopActivity()
            if (EnterTransitionCrashOptimizer.getContext() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return
            }
            try {
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (t: Throwable) {
                //已处理
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trendstopic_activity_topic_admin_pin)
        // Skipped on recreation because the fragment manager restores the fragment that was
        // already added. Nothing is added if the extra is missing.
        if (savedInstanceState == null){
            intent?.run {
                getParcelableExtra<IntentTopicAdminPin>("key_topic_admin_pin_bundle")
                    ?.run {
                        val ft = supportFragmentManager.beginTransaction()
                        ft.add(R.id.container, TopicAdminPinFragment.newInstance(this))
                        ft.commit()
                    }
            }
        }
    }
    fun stopActivity(){
        super.onStop()
    }

    /**
     * super.onStop is reached only through dispatchPreDraw calling stopActivity, which satisfies
     * Android's requirement that onStop call its superclass.
     */
    override fun onStop() {
        dispatchPreDraw(this)
    }
}
