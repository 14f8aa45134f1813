/*
 * Sends a repost from the repost box. It builds on BaseActionController, but keeps no draft and
 * always allows posting. startToPost builds content params from the shared title, then sends
 * UgcPublisher.repost for the root and parent group ids in a coroutine on the dialog. The response
 * becomes result code 1 or 0, which onResult turns into closing the box or showing a toast.
 */
package com.bytedance.i18n.ugc.publish.simplerepost.controller

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.publish.publish.UgcPublisher
import com.bytedance.i18n.ugc.publish.simple.base.container.ActionSectionCallback
import com.bytedance.i18n.ugc.publish.simple.base.controller.BaseActionController
import com.bytedance.i18n.ugc.publish.simplerepost.buildRepostContentParam
import com.bytedance.i18n.ugc.publish.simplerepost.viewmodel.SimpleRepostViewModel
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.DialogFragmentBase
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * 转发框的发布区：点击发布后把转发的文字发给服务端，成功后关闭转发框
 */
class ActionController(
    activity: AbsActivity,
    dialogFragment: DialogFragmentBase,
    private val repostViewModel: SimpleRepostViewModel,
    actionSectionView: ActionSectionCallback,
    moreView: View
) : BaseActionController(activity, dialogFragment, repostViewModel, actionSectionView, moreView) {

    /** A repost may go out without text of its own, so the post button is always on. */
    override fun isDraftReady(): Boolean = true

    /** A repost keeps no draft: leaving the box drops what was typed. */
    override fun shouldSaveDraftWhenExit(): Boolean = false

    /**
     * Always reports that nothing is worth keeping, whatever was typed.
     */
    override suspend fun hasDraftContent(): Boolean = false

    override suspend fun isPostAllowed(): Boolean = true

    override suspend fun checkPostable(): IUgcPublishParams? = null

    override fun onUpdateUi() {}

    override fun onSetup(bundle: Bundle, eventParamHelper: EventParamHelper) {}

    override fun onExitAction(fromPosition: String) {}

    override fun saveDraft() {}

    /**
     * Back presses go through the base exit path.
     */
    fun onBackPressed() = exit()

    override fun startToPost(activity: AbsActivity) {
        // The base step runs before the request is built.
        super.startToPost(activity)
        // titleViewModel.titleInfo.value can still be null here. It is passed as is, together with
        // the dialog's pass-through bundle.
        val contentParam = buildRepostContentParam(
            repostViewModel.traceParams,
            titleViewModel.titleInfo.value,
            null,
            null,
            false,
            dialogFragment.getPassThroughBundle()
        )
        val meta = repostViewModel.metaParam
        // Runs in a coroutine launched on the dialog. The text and rich contents come from the
        // built title bean, topics go empty, and the repost type is the root's aggregate type.
        dialogFragment.launch {
            val resp = UgcPublisher.repost(
                rootGid = meta.rootGroupId,
                parentGid = meta.parentGroupId,
                content = contentParam.titleBean.title,
                richContents = contentParam.titleBean.richContents,
                topics = emptyList(),
                permissions = contentParam.permission,
                repostType = meta.rootAggrType,
                traceId = contentParam.traceParam.traceId,
                enterFrom = contentParam.traceParam.clickBy,
                enterFromV2 = null,
                ugcType = contentParam.traceParam.ugcType
            )
            // Only a successful response maps to 1; any other response gives 0 and the failure
            // toast.
            onResult(if (resp.isSuccess) 1 else 0)
        }
    }

    /** 1 when the repost went out: the box closes; otherwise it stays, with a toast. */
    override suspend fun onResult(resultCode: Int) {
        if (resultCode == 1) {
            // dismissAllowingStateLoss still closes the box when the response arrives after the
            // dialog's state was saved.
            dialogFragment.dismissAllowingStateLoss()
        } else {
            ToastUtils.show(R.string.repost_send_failed, Toast.LENGTH_SHORT)
        }
    }
}
