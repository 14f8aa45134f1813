/*
 * Hosts the related-user page. The activity sets a container layout and adds a
 * TopicRelatedUserFragment built from its intent extras, and on stop runs a pre-draw pass on its
 * window through dispatchPreDraw.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import android.os.Build
import android.os.Bundle

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity

import world.social.group.video.share.R

class UsersSecondaryPageActivity : BuzzAbsSlideCloseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.trendstopic_activity_related_user)

        val extra = intent.extras ?: Bundle()

        // Adds the fragment only when the container is empty, such as on first creation rather
        // than after recreation from saved state, so it is never added twice.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = TopicRelatedUserFragment().apply {
                RelatedUserArguments.prepare(extra)
                arguments = extra
            }
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        }
    }

    override fun onStop() {
        super.onStop()
        dispatchPreDraw(this)
    }


}

// Forces a pre-draw pass on the decor view while EnterTransitionCrashOptimizer is active
fun dispatchPreDraw(activity: UsersSecondaryPageActivity){
    // Runs only while the optimizer has a context and on Lollipop or later; any exception from the
    // pass is discarded.
    if (EnterTransitionCrashOptimizer.getContext() == null) {
        return
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        return
    }
    try {
        activity.window
            .decorView
            .viewTreeObserver
            .dispatchOnPreDraw()
    } catch (throwable: Throwable) {
    }
}
