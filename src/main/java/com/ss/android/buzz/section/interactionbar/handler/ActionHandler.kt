/*
 * Base class for interaction handlers, generic over the parameter type T and the STATUS type
 * passed to optional success and failure callbacks. Subclasses implement doInteractiveAction and
 * return a Boolean. The companion holds helpers that handlers share: copying follow relationships
 * into event parameters, choosing between showing an update prompt and counting a download click,
 * detecting the photo viewer position outside a slide, and gating posting on connectivity and
 * deletion state.
 */
package com.ss.android.buzz.section.interactionbar.handler

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.business.follow.relationship.service.RelationshipServices
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.handler.model.ActionItemModel
import com.ss.android.buzz.uggather.home.update.HomeUpdateService as UpdatePopupProvider
import com.ss.android.buzz.uggather.home.update.UpdateDialogView as UpdatePopupShower
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

abstract class ActionHandler<T, STATUS> {

    /**
     * 执行互动行为分发
     */
    abstract fun doInteractiveAction(eventParamHelper: EventParamHelper, params: T,
                                     context: Context, onActionFail: ActionCallback<STATUS> ?= null,
                                     onActionSuccess: ActionCallback<STATUS> ?= null,
                                     actionDispatcher: ActionDispatcher? = null): Boolean

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var eventParamHelper: EventParamHelper

    companion object {

        fun reportFollowStatus(model: BuzzActionModel, eventParamHelper: EventParamHelper) {
            model.cacheArticle?.user?.let {
                // If there is no article user, no observed status, or no current value, nothing is
                // put, and both keys stay absent rather than being set to 0.
                val r = RelationshipServices.getRelationshipService().observeStatus(it.userId)
                r?.value?.run {
                    eventParamHelper.put("is_followed", if (isFollowedByMe) 1 else 0)
                    eventParamHelper.put("is_following", if (isFollowingMe) 1 else 0)
                }
            }
        }

        fun showDownloadPrompt(context: Context) {
            // The top activity of the stack is preferred. The context is used only when it is
            // itself an Activity. If the result is not a FragmentActivity, nothing is shown and
            // the counter is left as it is.
            val activity = ActivityStack.getTopActivity() ?: context as? Activity
            if (activity is FragmentActivity) {
                val prompt = ClassRegistry.require(UpdatePopupProvider::class.java, 624, 2).getUpdateInfo("key_action")
                // The prompt needs at least one earlier counted click. For example, with a count
                // of 0 the first call takes the else branch and raises the count to 1. The next
                // call can then show the prompt, and showing it does not change the count.
                if (prompt != null && prompt.shouldShow()
                    && (obtainLocalSettings(IFeedLocalSettings::class).downloadClickCount) >= 1
                ) {
                    ClassRegistry.require(UpdatePopupShower::class.java, 618, 2).show(prompt)
                } else {
                    obtainLocalSettings(IFeedLocalSettings::class).run {
                        downloadClickCount += 1
                    }
                }
            }
        }

        /**
         * This is true only at the PHOTO_VIEWER position when slide is false.
         */
        fun isPhotoViewerPosition(model: ActionItemModel, slide: Boolean) =
            model.barInfo().position() == BuzzActionBarPosition.PHOTO_VIEWER && !slide

        fun checkPostingAllowed(
            context: Context,
            quickPost: Boolean,
            cur: ArticleModel?
        ): Boolean {
            // Connectivity is checked first, so a deleted article while offline gets the network
            // toast, not the deletion toast.
            if (!CoreUtils.checker.isAvailable()) {
                val ctx = context
                ToastUtils.showMessage(
                    ctx.getString(R.string.nw),
                    0
                )
                return false
            }
            // The deletion check applies only to quick posts on an article whose delete equals 1.
            // A null article passes.
            if (cur != null && cur.delete == 1 && quickPost) {
                ToastUtils.showResource(
                    R.string.lt,
                    0
                )
                return false
            }
            return true
        }
    }
}
