/*
 * Builds the parameters for a repost. An incoming repost bundle becomes meta parameters, while the
 * edited title, permission choice, ids and a pass-through bundle become content parameters. The
 * content builder may prepend a localized repost prefix to the title and shift the rich-content
 * ranges to match. It then tags the trace as a repost with or without text and copies selected
 * extras into a fresh bundle.
 */
package com.bytedance.i18n.ugc.publish.simplerepost

import android.os.Bundle

import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.permission.bean.UgcPublishPermissionItem
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.readExtra
import com.ss.android.article.ugc.bean.extras.writeExtra
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.repost.ArticleContent
import com.ss.android.article.ugc.repost.RepostContentParam
import com.ss.android.article.ugc.repost.RepostMetaParam
import com.ss.android.buzz.RichSpan

import world.social.group.video.share.R

/**
 * Resolved once, when this file's top-level values are first touched, so the app context must
 * already be set; the trailing space separates the prefix from the title.
 */
private val repostPrefix: String = AppContextHolder.getInstance().getAppContext().getString(R.string.bf) + " "

/**
 * Both user fields of the content get the same user name, and the origin URI serves as both
 * content URI and cover; the span list is copied into a new mutable list for the RichSpan.
 */
internal fun UgcRepostBundle.toRepostMetaParam() = RepostMetaParam(
    rootGid,
    itemId,
    aggType,
    rootEnableShare,
    rootEnableSave,
    parentGid,
    ArticleContent(
        originContent,
        RichSpan(
            originRichSpan.toMutableList()
        ),
        originUri,
        userName,
        userName
    ),
    eventExtra,
    repostCover = originUri
)

fun isTitleChanged(originTitle: String, currentTitle: String): Boolean {
    return originTitle != currentTitle
}

fun buildRepostContentParam(
    traceParams: UgcTraceParams,
    titleInfo: PublishTitleInfo?,
    item: UgcPublishPermissionItem?,
    ids: LongArray?,
    produceComment: Boolean,
    passThroughBundle: Bundle
): RepostContentParam {
    // Without title info the title is empty and has no spans, so with the prefix enabled it
    // becomes the bare prefix.
    var bean = titleInfo?.titleBean ?: UgcTitleBean("", emptyList())
    var title = bean.title
    var list = bean.richContents
    if (UgcDependencies.instance().getRepostConfig().isRepostPrefixEnabled()) {
        if (title.isEmpty()) {
            title = repostPrefix
        } else {
            if (bean.title.contains("//")) {
                // Prefix the title and shift the rich-content ranges by the prefix length
                if (list.any { it.isMention() && it.start == 2 }) {
                    title = repostPrefix + title
                    list = list.map {
                        it.copy(
                            start = it.start + repostPrefix.length
                        )
                    }.toMutableList()
                }
            }
        }
    }
    bean = UgcTitleBean(title, list)

    // When the setting is off, null is written under the encrypted id key below.
    val encryptRepostId = if (UgcSettings.isEncryptRepostIdEnabled()) {
        passThroughBundle.readExtra(UgcBundleKeys.encryptRepostIdKey())
    } else null

    // Null title info makes both titles null and therefore equal, so the type is repost without
    // text; only the four listed keys reach the new bundle.
    return RepostContentParam(
        traceParams.copy(
            ugcType = if (titleInfo?.originTitle == titleInfo?.currentTitle) UgcType.REPOST_WITHOUT_TEXT else UgcType.REPOST_WITH_TEXT
        ),
        bean,
        (item ?: UgcPublishPermissionItem.createDefault()).groupPermission,
        produceComment,
        Bundle().apply {
            writeExtra(
                UgcBundleKeys.passThroughKey(),
                passThroughBundle.readExtra(
                    UgcBundleKeys.passThroughKey()
                )
            )
            writeExtra(UgcBundleKeys.passThroughExtraKey(), passThroughBundle.readExtra(UgcBundleKeys.passThroughExtraKey()))
            writeExtra(UgcBundleKeys.idsKey(), ids)
            writeExtra(UgcBundleKeys.encryptRepostIdKey(), encryptRepostId)
        }
    )
}
