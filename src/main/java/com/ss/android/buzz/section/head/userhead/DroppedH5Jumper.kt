/*
 * Opens a web page for a dropped post, passing the article's group id, item id and drop code as
 * query parameters.
 */
package com.ss.android.buzz.section.head.userhead

import com.bytedance.i18n.router.openUrlSimple
import com.ss.android.buzz.ArticleModel

fun ArticleModel.jumpToDroppedH5Page() {
    openUrlSimple("https://i.host.example/feoffline/spicy-post-drop/html/index.html?group_id=$groupId&item_id=$itemId&drop_code=$droppedCode")
}
