/*
 * Hosts a user's created-topic list. It copies the launch extras into page parameters and attaches
 * a CreatedTopicFragment with those extras once. The title bar text depends on whether the user is
 * the signed-in account. Stopping goes through the companion, which runs the parent onStop before
 * an optional pre-draw dispatch.
 */
package com.ss.android.buzz.topic.created

import android.os.Build
import android.os.Bundle
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.view.TitleBarView
import world.social.group.video.share.R

/**
 * 创建话题页面
 */
class BuzzProfileCreatedTopicActivity : BuzzAbsSlideCloseActivity() {

    private fun initTitleBar(userId: Long) {
        val titleBar = findViewById<TitleBarView>(R.id.created_topic_title_bar_layout)

        if (AccountUtils.isSelf(userId)) {
            titleBar.setTitleText(titleBar.context.getString(R.string.b9b))
        } else {
            titleBar.setTitleText(titleBar.context.getString(R.string.b2h))
        }
        titleBar.setTitleTextSize(2, 16F)
        titleBar.setOnBackClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_buzz_created_topic_activity)

        // Falls back to an empty Bundle so the later put and the fragment arguments work on a
        // non-null value.
        val extras = if (intent.extras != null) {
            intent.extras!!
        } else {
            Bundle()
        }

        getPageParams().putAll(extras)
        // Runs after the page parameters are filled, so only the fragment arguments carry this
        // user_id, which is 0 when the intent lacks it.
        extras.putLong("user_id", intent.getLongExtra("user_id", 0))

        // Skips adding when the container already holds a restored fragment, so two lists are not
        // stacked.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = CreatedTopicFragment()
            fragment.arguments = extras

            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
        }

        val userId = extras.getLong("user_id", 0)
        initTitleBar(userId)
    }

    /**
     * super.onStop is reached through refreshDecorView, which calls callSuperOnStop first.
     */
    override fun onStop() {
        refreshDecorView(this)
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun refreshDecorView(activity: BuzzProfileCreatedTopicActivity) {
            activity.callSuperOnStop()
            // EnterTransitionCrashOptimizer 生效时，主动触发一次 onPreDraw，忽略其中的异常
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    try{
                        // Throwables from pre-draw listeners are swallowed so the stop completes.
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    }catch (e:Throwable){}
                }
            }
        }
    }
}
