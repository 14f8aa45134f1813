/*
 * Hosts one ConversationDetailFragment, built from the launch intent's extras, and on stop runs a
 * pre-draw pass on the decor view when EnterTransitionCrashOptimizer has a context; an id-to-view
 * cache speeds repeated lookups.
 */
package com.bytedance.i18n.im.conversation_detail

import android.os.Build
import android.os.Bundle
import android.view.View
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import java.util.HashMap
import world.social.group.video.share.R

class ConversationDetailActivity : BuzzAbsSlideCloseActivity() {

    /**
     * After stopping, forces a pre-draw dispatch on the decor view when
     * [EnterTransitionCrashOptimizer] is active.
     */
    override fun onStop() {
        this.onStopBase()
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any error from the dispatch is swallowed, so stopping never throws from here.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (ignore: Throwable) {
            }
        }
    }

    fun onStopBase() {
        super.onStop()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_conversation_detail)
        // Missing extras become an empty Bundle, so the fragment's arguments are never null.
        val args = intent.extras ?: Bundle()
        // A recreated activity already has the restored fragment, so adding only when absent
        // avoids stacking a second one.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, ConversationDetailFragment().apply { arguments = args })
                .commit()
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    @Suppress("FunctionName", "RemoveExplicitTypeArguments")
    fun `_$_findCachedViewById`(i: Int): View? {
        // The map is created on first lookup; later calls with the same id skip the hierarchy
        // search.
        val map = viewCache ?: kotlin.run { hashMapOf<Int, View>().apply { viewCache = this } }
        return map[i] ?: findViewById<View>(i).apply { map[i] = this }
    }
}
