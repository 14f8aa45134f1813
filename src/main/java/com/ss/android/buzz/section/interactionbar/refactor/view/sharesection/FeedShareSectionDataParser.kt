/*
 * Copies the action model of a CommentCardData2 into FeedShareSection's data fetcher and ignores
 * any payload. The section reads the model back in onBindView and onBindDataPayload.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.sharesection

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2

class FeedShareSectionDataParser :
    DataParser<CommentCardData2, FeedShareSection> {
    override fun parse(
        data: CommentCardData2,
        section: FeedShareSection,
        payload: Map<Class<out Any>, List<Any>>?
    ) {
        setData(section.isCanShowSet(), data.actionModel)
    }
}
