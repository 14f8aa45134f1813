/*
 * Opens the share dialog for an article reached through the share guide. showShareWindow stops
 * with a toast when sharing is unavailable. Otherwise it converts the article model into an
 * article flagged as a share guide. It builds a share helper on the given context if that is an
 * AbsActivity, or else on the top activity. Finally it shows the dialog with a success event
 * chosen by button type. The helper is kept in shareHelper after the call.
 */
package com.ss.android.buzz.section.share

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.article.share.helper.ArticleShareHelper
import com.ss.android.application.article.share.helper.ShareHelperFactory
import com.ss.android.application.article.share.util.ShareUtils
import com.ss.android.application.report.ReporterProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.detailaction.ShareChannel
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

class ShareGuidePresenter(
    val mContext: Context,
    val mArticleModel: ArticleModel,
    private val mEventParamHelper: EventParamHelper
) {
    /**
     * Null until showShareWindow runs, and stays null when no activity can be found for the
     * helper.
     */
    var shareHelper: ArticleShareHelper? = null

    // 反馈
    private var shareService =
        ClassRegistry.require(ReporterProvider::class.java, 531, 2).getReporter(AppContextHolder.getInstance().getContext())

    //构建分享缩略内容
    private fun buildShareContent(): ShareChannel? {
        // A thumbnail is built only when there is exactly one image; a null list, an empty list or
        // several images all yield null.
        mArticleModel.imageList?.let {
            if (it.isNullOrEmpty() || it.size != 1) {
                return null
            }

            return ShareChannel(it[0].url, it[0].width, it[0].height)
        }
        return null
    }

    fun showShareWindow(btnActionType: Int) {
        if (!ShareUtils.canShare(mContext)) {
            ToastUtils.showToast(
                mContext.getString(R.string.pp),
                0
            )
            return
        }

        // Taken from the log_extra parameter, empty if absent, and passed to the helper as its log
        // extra.
        val categoryName = mEventParamHelper.getParamOrDefault("log_extra", "")

        val article = BuzzItemHelper.toArticle(
            mArticleModel,
            AppContextHolder.getInstance().getContext(),
            buildShareContent(), false
        )
        article.isShareGuide = true
        // If the context is not an AbsActivity and there is no top activity, the helper is null,
        // the following safe calls do nothing and no dialog appears.
        shareHelper =
            if (mContext is AbsActivity) ClassRegistry.require(ShareHelperFactory::class.java, 277, 2).createShareHelper(mEventParamHelper, mContext, article) else ActivityStack.getTopActivity()?.let {
                ClassRegistry.require(ShareHelperFactory::class.java, 277, 2).createShareHelper(mEventParamHelper, it, article)
            }


        shareHelper?.setShareGuide(true)
        shareHelper?.setLogExtra(categoryName)
        val position = getSuccessEvent(btnActionType)

        shareHelper?.showShareDialog(3, position, null)
    }

    private fun getSuccessEvent(btnActionType: Int): ActionPosition {
        // 0 is what ShareGuideView passes and 1 selects the UGC event; any other value falls back
        // to the download event.
        return when (btnActionType) {
            0 -> EventDefine.BUZZ_DOWNLOAD_SHARE_WINDOW_SUCCESS
            1 -> EventDefine.BUZZ_UGC_SHARE_WINDOW_SUCCESS
            else -> EventDefine.BUZZ_DOWNLOAD_SHARE_WINDOW_SUCCESS
        }
    }
}
