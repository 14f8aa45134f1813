/*
 * Builds the FastCommentData a fast comment section needs from a card and its feed context. The
 * article and its module info come from the card, and the fragment and category come from the
 * context.
 */
package com.ss.android.buzz.card.section2.commonsection.fastcomment

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.categoryName
import com.bytedance.i18n.android.feed.feedFragment
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.comment.PkComment
import com.ss.android.uilib.base.page.BasePageFragment

fun create(
    data: CommentCardData2,
    feedContext: FeedContext
) = FastCommentData(
    containerFragment = feedContext.feedFragment as BasePageFragment?,
    article = data.cardItem.buzzItem,
    category = feedContext.categoryName,
    pkCommentInfo = data.cardItem.buzzItem
        .moduleInfo.run {
            // A PkComment is always produced, even without module info. In that case the module
            // id, module type and pk value each fall back to 0.
            PkComment(
                moduleId = this?.moduleId ?: 0,
                moduleType = this?.moduleType ?: 0,
                pkValue = this?.content?.pkInfo?.pkValue ?: 0
            )
        }
)
