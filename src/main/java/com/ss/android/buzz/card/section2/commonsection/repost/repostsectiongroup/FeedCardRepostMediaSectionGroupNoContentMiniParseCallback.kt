/*
 * Binds the article in a comment card's comment info to the media fetcher of
 * FeedCardRepostMediaSectionGroupNoContentMini.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostsectiongroup

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2

class FeedCardRepostMediaSectionGroupNoContentMiniParseCallback : DataParser<CommentCardData2, FeedCardRepostMediaSectionGroupNoContentMini> {

    override fun parse(data: CommentCardData2, section: FeedCardRepostMediaSectionGroupNoContentMini, dependencies: Map<Class<out Any>, List<Any>>?) {
        // A null comment info or null article skips binding entirely, leaving the fetcher
        // untouched.
        data.commentInfo?.article?.let {
            bindValue(section.getMediaFetcher(), it)
        }
    }
}
