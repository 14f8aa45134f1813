/*
 * Builds the empty-state card for a profile post list. attach creates a FrameLayout root and
 * dispatches an EntranceAsyncEvent. bindData then clears that root and fills it with one child
 * view, chosen by EntryCardStyleResolver from the model's tabType. attach must run before
 * bindData, because rootView is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. Guide styles need guideInfo and show a guide view. The
 * empty style shows either the plain or the new publish view, depending on a setting read once at
 * construction, and it forwards the PublishCallback.
 */
package com.bytedance.i18n.ugc.entrance.impl.card

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.entrance.impl.event.EntranceAsyncEvent
import com.bytedance.i18n.ugc.entrance.impl.card.callback.PublishCallback
import com.bytedance.i18n.ugc.entrance.impl.card.view.BuzzNativeProfilePostEmptyView
import com.bytedance.i18n.ugc.entrance.impl.card.view.BuzzNativeProfilePostEmptyViewNew
import com.bytedance.i18n.ugc.entrance.impl.card.view.BuzzNativeProfilePostGuideEmptyView
import com.bytedance.i18n.ugc.entrance.impl.card.view.ProfilePostGuideEmptyViewNew
import com.ss.android.buzz.settings.BuzzSettings2
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

class ProfilePostEntranceCard {
    /**
     * Read once when the card is created, so a settings change only affects cards built
     * afterwards.
     */
    private val useNewEmptyView: Boolean =
        ClassRegistry.getService(BuzzSettings2::class.java, 224, 2).getTabConfig().enableShowNewStyleEmptyView

    /**
     * Only attach assigns this; outside code can read the root but not replace it.
     */
    lateinit var rootView: FrameLayout
        private set
    /**
     * One shared instance for children that fill the root; removeAllViews in bindData detaches the
     * previous child before the params are reused.
     */
    private val fullLayoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ).apply { gravity = Gravity.CENTER_HORIZONTAL }

    /**
     * Used only for the new guide view, which takes its content's height instead of filling the
     * parent.
     */
    private val wrapLayoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply { gravity = Gravity.CENTER_HORIZONTAL }

    private fun createRootView(context: Context) {
        rootView = FrameLayout(context)
    }

    fun attach(context: Context) {
        createRootView(context)
        AsyncEventDispatcher.dispatch(context, EntranceAsyncEvent())
    }

    fun bindData(data: UgcEntryCardModel, callback: PublishCallback, eventParamHelper: EventParamHelper) {
        // Clearing first lets bindData run again on the same card without stacking the old child
        // under the new one.
        rootView.removeAllViews()
        rootView.context?.let { context ->
            val pageType = data.tabType
            when (EntryCardStyleResolver.resolve(pageType)) {
                GuideNewStyle -> {
                    // With a null guideInfo nothing is added, so the root stays empty after the
                    // removeAllViews above; otherwise the root itself wraps its content height.
                    data.guideInfo?.let { info ->
                        rootView.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        ProfilePostGuideEmptyViewNew(context).let {
                            rootView.addView(it, wrapLayoutParams)
                            // This is the only child here that receives eventParamHelper.
                            it.bindData(info, data.tabType, eventParamHelper)
                        }
                    }
                }
                GuideStyle -> {
                    // Same null check as the new guide style, but here both the root and the child
                    // fill the parent.
                    data.guideInfo?.let { info ->
                        rootView.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        BuzzNativeProfilePostGuideEmptyView(context).let {
                            rootView.addView(it, fullLayoutParams)
                            it.bindData(info, data.tabType)
                        }
                    }
                }
                // 个人空态页
                EmptyStyle -> {
                    // Unlike the guide styles, this branch needs no guideInfo and always adds a
                    // view.
                    rootView.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Only the new view is refreshed with pageType; the old view receives no tab
                    // type at all.
                    if (useNewEmptyView) {
                        BuzzNativeProfilePostEmptyViewNew(context).let {
                            it.publishCallback = callback
                            rootView.addView(it, fullLayoutParams)
                            // Replaces the default feed content that the view bound in its own
                            // init with the content for pageType.
                            it.refresh(pageType)
                        }
                    } else {
                        BuzzNativeProfilePostEmptyView(context).let {
                            it.setPublishCallback(callback)
                            rootView.addView(it, fullLayoutParams)
                        }
                    }

                }

                else -> {

                }
            }
        }
    }
}
