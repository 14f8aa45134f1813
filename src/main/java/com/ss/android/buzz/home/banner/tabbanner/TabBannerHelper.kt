/*
 * Shows one of two home tab banners, the activity entrance or the privacy notice, inside a
 * ViewStub. Each show call checks the context, fetches entrance info through the
 * HomeEntranceProvider service with a five-second limit, then inflates the stub on the main thread
 * and stores the view in a shared field. A timeout or null result throws, so the attached
 * exception handler sends a failure event and falls back to the floating ball. clearViews drops
 * the stored views.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.content.Context
import android.view.ViewStub
import com.bytedance.i18n.business.home.service.HomeEntranceProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreColorUtils
import com.ss.android.buzz.event.TabBannerFailShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.getActivity
import com.ss.android.buzz.home.banner.floatingball.FloatingBallManager
import com.ss.android.uilib.base.contextOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object TabBannerHelper {
    var bannerShown = false
    /**
     * Set only after inflation succeeds and the inflated view has this type; it stays null
     * otherwise, so initialize is skipped.
     */
    var activityEntranceView: TabBannerActivityEntranceView? = null
    var privacyNoteView: TabBannerPrivacyNoteView? = null

    fun clearViews() {
        activityEntranceView = null
        privacyNoteView = null
    }

    fun showActivityEntrance(
        context: Context?,
        stub: ViewStub?
    ) {
        // A null stub or context, or a destroyed one, ends the call silently, with no failure
        // event.
        if (stub == null || context == null || CoreColorUtils.isDestroyed2(context)) return
        val activity = context.getActivity() ?: return
        val handler = ActivityEntranceExceptionHandler(context, stub)
        // The scope joins the activity's context, the shared scope context and the handler, so
        // uncaught failures in this launch and its child reach the handler.
        CoroutineScope(activity.contextOf() + ThreadPools.scopeContext() + handler).launch {
            // withTimeoutOrNull returns null after 5000 ms, so a slow request is treated like an
            // empty response.
            val info = withTimeoutOrNull(5000) {
                ClassRegistry.require(HomeEntranceProvider::class.java, 490, 1)
                    .fetchEntrance("tab_banner")
                    .await()
            }

            if (info == null) {
                throw Exception("fail get entrance info from server")
            }

            // Inflation touches views, so it runs on the main dispatcher as a child of the fetch
            // coroutine.
            launch(ThreadPools.mainContext()) {
                val view = stub.inflate()
                activityEntranceView = view as? TabBannerActivityEntranceView

                activityEntranceView?.initialize(activity, info)
            }
        }
    }

    fun showPrivacyNote(
        context: Context?,
        stub: ViewStub?
    ) {
        if (stub == null || context == null || CoreColorUtils.isDestroyed2(context)) return
        val activity = context.getActivity() ?: return
        val handler = PrivacyNoteExceptionHandler(context, stub)
        CoroutineScope(activity.contextOf() + ThreadPools.scopeContext() + handler).launch {
            val info = withTimeoutOrNull(5000) {
                ClassRegistry.require(HomeEntranceProvider::class.java, 490, 1)
                    .fetchEntrance("privacy_notice")
                    .await()
            }
            if (info == null) {
                throw Exception("fail get entrance info from server")
            }

            launch(ThreadPools.mainContext()) {
                val view = stub.inflate()
                privacyNoteView = view as? TabBannerPrivacyNoteView

                privacyNoteView?.bindBannerInfo(activity, info)
            }
        }
    }

    class PrivacyNoteExceptionHandler(
        private val context: Context,
        private val stub: ViewStub
    ) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Sends TabBannerFailShowEvent with the exception text, then asks FloatingBallManager to
         * show the floating ball in place of the banner.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TabBannerFailShowEvent(exception.toString())
                .sendEvent(AppContextHolder.provider().appContext)
            FloatingBallManager.tryShowFloatingBall(this.context, false, "tabbanner_fail_show")
        }
    }

    class ActivityEntranceExceptionHandler(
        private val context: Context,
        private val stub: ViewStub
    ) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TabBannerFailShowEvent(exception.toString())
                .sendEvent(AppContextHolder.provider().appContext)
            FloatingBallManager.tryShowFloatingBall(this.context, false, "tabbanner_fail_show")
        }
    }
}
