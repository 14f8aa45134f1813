/*
 * Shows a share float window in a feed fragment when a ShareAction is dispatched on the page.
 * bindModel registers the inner handler with the activity's page dispatcher while the feed is
 * visible and unregisters it when it is not, so actions are handled only while the feed is
 * visible. The handler launches the window on the main pool in the activity's lifecycle scope. A
 * shared shown flag, set when the window shows and cleared on dismiss, drops actions that arrive
 * while a window is up.
 */
package com.ss.android.application.social.sharefloatwindow

import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.ss.android.application.article.share.action.ShareAction
import com.ss.android.application.common.callback.ShareCallback
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.helper.PageHelper
import kotlinx.coroutines.launch

class ShareFloatWindowInnerComponent(fragment: FeedFragment) : FragmentComponent(fragment) {

    // Set once the float window was confirmed, so it is not shown again
    private var shown: Boolean = false
    private val actionHandler = ActionHandler(fragment)

    override fun bindModel(model: FeedStateEvent) {
        super.bindModel(model)
        // Both branches act only when the activity is an AbsActivity with a dispatcher, and
        // otherwise do nothing.
        if (model.isVisible) {
            (fragment.activity as? AbsActivity)?.let {
                val dispatcher = PageHelper.getDispatcher(it)
                dispatcher?.registerConsumer(ShareAction::class.java, actionHandler)
            }
        } else {
            (fragment.activity as? AbsActivity)?.let {
                val dispatcher = PageHelper.getDispatcher(it)
                dispatcher?.unregisterConsumer(ShareAction::class.java, actionHandler)
            }
        }
    }

    inner class ActionHandler(private val fragment: FeedFragment) : HeloActionConsumer<ShareAction>() {
        override fun onAction(action: ShareAction) {
            // Actions arriving while a window is on screen are ignored.
            if (shown) {
                return
            }
            fragment.activity?.also { activity ->
                activity.toLifecycleOwner()?.lifecycleScope?.let {
                    // The coroutine runs in the activity's lifecycle scope, and no window is
                    // launched if the activity has no lifecycle owner.
                    it.launch(ThreadPools.main()) {
                        ShareFloatWindow(activity, action.article, action.eventHelper, action.isFloatWindow, action.isDarkEnv).apply {
                            show(object : ShareCallback {
                                override fun onShow() {
                                    // The flag is set when the window is shown, not when the
                                    // coroutine is launched.
                                    shown = true
                                    ShareFloatWindowHelper.instance.recordShow()
                                }

                                override fun onDismiss() {
                                    // Clearing the flag on dismiss lets the next ShareAction show
                                    // the window again.
                                    shown = false
                                }
                            })
                        }
                    }
                }
            }
        }
    }
}
