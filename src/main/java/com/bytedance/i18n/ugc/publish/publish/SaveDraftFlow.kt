/*
 * Saves the helper's current post as a draft as a suspend extension on the draft save action. It
 * shows a loading indicator, then builds and saves the draft on the IO context. Each outcome maps
 * to a success, failure or max-count code, and each one sends a DraftBoxInsertEvent. Afterwards it
 * hides the loading indicator and refreshes the helper. On success it updates the helper's state;
 * otherwise it calls fallback.
 */
package com.bytedance.i18n.ugc.publish.publish

import android.widget.Toast
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.publish.util.PublishUtils
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.draft.DraftBoxIsMaxException
import com.ss.android.article.ugc.draft.DraftService
import com.ss.android.article.ugc.bean.draft.UgcPostToDraftParams
import com.ss.android.article.ugc.event.DraftBoxInsertEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.uilib.base.dismissLoading
import com.ss.android.uilib.base.showLoading
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

// Saves the current post as a draft, reports the outcome and updates the helper's state
internal suspend fun ActionHelper.DraftSaveAction.setup() {
    helper.fragment.showLoading()
    // The saving work runs on the IO context. The block's value, one of the three codes, becomes
    // result.
    val result = withContext(UgcDependencies.DependencyProvider.get().dispatchers.ioContext) {
        try {
            val draftParams = helper.createDraftParams()
            // A null from createDraftParams means there is nothing to save, so it is reported as a
            // failure with the page type as the trace.
            if (draftParams != null) {
                ClassRegistry.require(DraftService::class.java, 416, 2).saveDraft(UgcPostToDraftParams(
                    helper.draftSource,
                    draftParams,
                    PublishUtils.draftExtra(helper.groupId)
                ))
                UgcEventUtils.sendEvent(DraftBoxInsertEvent(errorMsg = "success"), context)
                successCode()
            } else {
                UgcEventUtils.sendEvent(DraftBoxInsertEvent(errorMsg = "createDraftParams failed", errorTrace = "pageType: ${helper.pageType}"), context)
                failureCode()
            }
        } catch (ex: Exception) {
            // A full draft box gets its own event carrying the cached limit, a toast and a
            // separate code. Any other exception is reported with its message and stack trace as a
            // failure.
            if (ex is DraftBoxIsMaxException) {
                UgcEventUtils.sendEvent(DraftBoxInsertEvent(errorMsg = "DraftBoxIsMaxException", draftCount = UgcSettingsReader.cacheLimit), context)
                ToastUtils.showMessage(helper.fragment.getString(R.string.bnx), Toast.LENGTH_SHORT)
                maxCountCode()
            } else {
                UgcEventUtils.sendEvent(DraftBoxInsertEvent(errorMsg = ex.message, errorTrace = ex.stackTraceToString()), context)
                failureCode()
            }
        }
    }

    // Loading is dismissed and the helper is refreshed whatever the outcome.
    helper.fragment.dismissLoading()
    helper.refresh()
    // Only the success code updates state; both the failure and max-count codes go to fallback.
    if (result == successCode()) {
        // The first argument to updateState is the opposite of the current enabled state, so
        // enabled passes false and disabled passes true. The second argument is true in both
        // cases.
        if (helper.state.isEnabled()) {
            helper.updateState(false, true)
        } else {
            helper.updateState(true, true)
        }
    } else {
        helper.fallback()
    }
}
