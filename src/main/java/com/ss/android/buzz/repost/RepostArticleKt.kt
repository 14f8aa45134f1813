/*
 * Converts a repost item into an ArticleModel and builds a comma-separated string of topic ids
 * from its rich spans, reading only the item's own fields.
 */
package com.ss.android.buzz.repost

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.InteractionSwitches

fun RepostModel.RepostItem.transformToArticleModel(imprId: Long): ArticleModel {
    val articleModel = ArticleModel()
    articleModel.groupId = this.groupId
    articleModel.itemId = this.itemId
    articleModel.imprId = imprId
    articleModel.richTitle = this.content
    articleModel.richSpan = this.richSpan
    articleModel.publishTime = this.time
    articleModel.user = this.userInfo
    // When digg info is missing, both the user digg flag and the digg count are 0.
    articleModel.userDig = this.diggInfo?.userDigg ?: 0
    articleModel.digNum = this.diggInfo?.diggCount ?: 0
    if (this.actionControl !=null){
        articleModel.actionControl = this.actionControl
    }
    else articleModel.actionControl = InteractionSwitches()
    return articleModel
}

fun RepostModel.RepostItem.topicListEventString(): String? {
    var eventString: String? = null
    // Keeps only span items of type 0 or 2. The result stays null when there are no spans or none
    // match, and topic ids 3 and 7 give "3,7".
    richSpan?.items?.asSequence()?.filter { it.type == 0 || it.type == 2}?.map { it.topicId } ?.let {
        eventString = if(it.toList().isNotEmpty()) {
            it.toList().joinToString(",") { id ->
                id.toString()
            }
        } else {
            null
        }
    }

    return eventString
}
