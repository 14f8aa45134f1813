/*
 * Holds an article's group and item ids, its title with rich spans, its group permission, and a
 * nullable background image and font size. It extends no event class.
 */
package com.ss.android.article.ugc.event

import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BzImage

data class UgcEditArticleSuccessEvent(
    val groupId: Long,
    val itemId: Long,
    val title: String,
    val titleRichSpans: List<TitleRichContent>,
    val groupPermission: BuzzGroupPermission,
    val backgroundImage: BzImage?,
    val fontSize: Float?
)
