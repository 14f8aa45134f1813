/*
 * Derives the share menu configuration for an article: which actions are enabled, plus flags about
 * the article, with the given channel names passed on for exclusion. A null article gets a default
 * configuration. Otherwise the switches come from the article's action control and its video,
 * repost and share-type fields.
 */
package com.ss.android.buzz.util

import android.text.TextUtils
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.business.account.AccountService
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.base.ShareConfig
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.buzz.InteractionSwitches

object ShareInfoBuilder {
    fun buildShareInfo(article: Article?, vararg excludeActionChannelName: String): ShareConfig {
        if (article == null) {
            // Just create default Share Menu.
            return ShareConfig(false, false, InteractionSwitches(), *excludeActionChannelName)
        }
        val interactionSwitches = InteractionSwitches().apply {
            enableRepost = article.mActionControl.isRepostEnabled()
            enableSave = article.mActionControl.isSaveEnabled()
            // Sharing also needs mRepostDeleted to be 0.
            enableShare = article.mRepostDeleted == 0 && article.mActionControl.isShareEnabled()
            enableComment = article.mActionControl.isCommentEnabled()
            // Stitching is on for non-video articles or for videos with download enabled, and
            // always off for topic shares. Example: a Video article with download off gives false.
            enableStitch =
                ((article.mArticleClass == null || article.mArticleClass != "Video") || article.mEnableVideoShareDownload) && (article.shareType == null || article.shareType != ShareType.TOPIC)
        }
        // A cover counts only when it is non-empty and not the NO_IMAGE_URL marker. The third flag
        // is true only when the signed-in user's id equals a nonzero mMediaId.
        return ShareConfig(
            article.isVideoType,
            !TextUtils.isEmpty(article.coverImageUrl) && article.coverImageUrl != "NO_IMAGE_URL",
            ClassRegistry.require(AccountService::class.java, 299, 1).userId == article.mMediaId && article.mMediaId != 0L,
            false,
            false,
            interactionSwitches,
            *excludeActionChannelName
        )
    }
}
