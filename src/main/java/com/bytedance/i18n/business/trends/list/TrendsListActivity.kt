package com.bytedance.i18n.business.trends.list

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import world.social.group.video.share.R

class TrendsListActivity : BuzzAbsSlideBackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trends_topicgeneral_buzz_activity_hotwords_details_layout)
        // Falls back to an empty Bundle so the fragment always gets non-null arguments.
        val extras = intent.extras ?: Bundle()
        // After recreation the restored fragment is already in the container, so adding another
        // one would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, TrendsListFragment().apply {
                arguments = extras
            }).commit()
        }
        if (savedInstanceState == null) {
            handleRedirectUrl(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleRedirectUrl(intent)
    }

    private fun handleRedirectUrl(intent: Intent?) {
        val url = intent?.getStringExtra("redirect_url")
        if (url != null) {
            openUrlSimple(url)
            // The extra is cleared so a later pass over this same intent does not open the URL
            // again; onCreate skips the redirect when restoring from saved state.
            intent?.putExtra("redirect_url", null as String?)
        }
    }

    override fun onStop() {
        super.onStop()
        dispatchPreDrawIfNeeded(this)
    }

    companion object {

        // Dispatches a pre-draw pass on the decor view while the enter-transition optimizer is active.
        @JvmStatic
        fun dispatchPreDrawIfNeeded(activity: TrendsListActivity) {
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any failure from the pre-draw dispatch during onStop is swallowed.
                runCatching {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                }
            }
        }
    }
}
