/*
 * Saves the current publish content as a draft when invoked. On the main dispatcher it shows a
 * loading indicator, then switches to the IO dispatcher to load the controller's publish params
 * and store them through DraftService. Afterwards it dismisses the loading indicator and the
 * controller. Each outcome sends a DraftBoxInsertEvent: success, params that are not draft params,
 * a full draft box, or any other exception.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.publish.util.PublishUtils
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.ss.android.article.ugc.bean.passthrough.getActivityPassThroughBundle
import com.ss.android.article.ugc.draft.DraftBoxIsMaxException
import com.ss.android.article.ugc.draft.DraftService
import com.ss.android.article.ugc.bean.draft.UgcPostToDraftParams
import com.ss.android.article.ugc.event.DraftBoxInsertEvent
import com.ss.android.article.ugc.event.send
import com.ss.android.uilib.base.dismissLoading
import com.ss.android.uilib.base.showLoading
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.toast.showToast
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

internal class SaveDraftAction(
  val controller: BaseActionController,
  val activity: AbsActivity) : () -> Unit {

  override fun invoke() {
    activity.launch(ThreadPools.mainDispatcher()) {
      activity.showLoading()
      // Loading and saving run off the main thread; the coroutine resumes on the main dispatcher
      // once this block returns.
      withContext(ThreadPools.ioDispatcher()) {
        try {
          val params = controller.loadPublishParams()
          // Only IUgcDraftParams can become a draft; params of any other type are reported with
          // their class name, and nothing is saved.
          if (params is IUgcDraftParams) {
            val draftParams = UgcPostToDraftParams(controller.viewModel.getTraceParams(), params,
                PublishUtils.convertBundle(activity.getActivityPassThroughBundle()))
            ClassRegistry.require(DraftService::class.java, 416, 2).saveDraft(draftParams)
            DraftBoxInsertEvent("success").send()
          } else {
            DraftBoxInsertEvent(
                "createDraftParams failed",
                "pageType: ${params::class.java.name}"
            ).send()
          }
        } catch (e: Exception) {
          // A full draft box is reported with the configured cache limit and also shows a toast;
          // other exceptions only send their message and stack trace.
          if (e is DraftBoxIsMaxException) {
            DraftBoxInsertEvent(
                "DraftBoxIsMaxException",
                limit = UgcSettingsReader.getCacheLimit()
            ).send()
            activity.getString(R.string.bnx).showToast(0)
          } else {
            DraftBoxInsertEvent(e.message, e.stackTrace.contentToString()).send()
          }
        }
      }
      // Every Exception is caught inside the IO block, so this line runs after any outcome, and
      // the controller is dismissed with isDraftSaved = true either way.
      activity.dismissLoading()
      controller.dismissWithAction(isDraftSaved = true)
    }
  }
}
