/*
 * Runs the post action for a BaseActionController as a suspend extension. A refused check reports
 * 0 and stops. Otherwise it reports 1 and runs the optional forum and URL-preview steps. It then
 * broadcasts events and pauses, waits for or fires off checkPostState, and finally handles the
 * created forum, dismisses and finishes the activity.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.event.EmptyEvent
import com.ss.android.article.ugc.util.UgcUtils
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.dismissLoading
import com.ss.android.uilib.base.showLoading
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

internal suspend fun BaseActionController.startToPostCoroutine(activity: AbsActivity) {
    // When the check fails, only onResult(0) runs: pendingExit, the events and the finish are all
    // skipped.
    if (!checkPostable()) {
        onResult(0)
        return
    }
    onResult(1)
    pendingExit = true

    val holder = UgcSettings.holder
    // Each optional step is switched on separately by the settings holder, so either, both or
    // neither may run.
    if (holder.isFirstEnabled()) {
        createForumForUserIfNeed()
    }

    if (holder.isSecondEnabled()) {
        insertUrlPreview()
    }
    EventBus.getDefault().post(EmptyEvent())
    ClassRegistry.require(UgcEventSender::class.java, 456, 1).send(
        UgcEvent(
            eventType = 4,
            threadId = viewModel.publishParams.groupId,
            passThrough = (dialogFragment as Fragment).getPassThroughBundle(UgcBundleKeys.Keys.getPassThroughKey()),
            enterFrom = viewModel.publishParams.source
        )
    )
    onPause()

    // This is null when the pair, its list or the list's first element is missing.
    val createdForum = titleViewModel.getCreatedForums()?.second?.firstOrNull()
    // With no created forum and checkCanPost false, checkPostState runs on a background
    // GlobalScope job that is not awaited, and the result is taken as true.
    val isSuccess = if (createdForum == null && !checkCanPost()) {
        GlobalScope.launch(ThreadPools.backgroundContext()) {
            checkPostState()
        }
        true
    } else {
        // Going offline returns here after onResult(1) and onPause have already run, so
        // handleCreatedForum, the dismiss and the finish never happen.
        if (!CoreUtils.network.isAvailable()) {
            ToastUtils.showResource(R.string.bc6, 0)
            return
        }
        activity.showLoading()
        (checkPostState()).also {
            activity.dismissLoading()
        }
    }

    handleCreatedForum(isSuccess)
    dismissWithAction(false)
    // The flag passed to finish is true only when a created forum was found.
    UgcUtils.finish(activity, createdForum != null)
}
