package com.ss.android.buzz.card.albumcard.view

import com.bytedance.i18n.router.openUrlSimple
import com.ss.android.buzz.ArticleModel

// Opens the web page that explains why this post was dropped.
fun ArticleModel.jumpToDroppedH5Page() {
    // The article's group id, item id and drop code are appended to the query as they are.
    openUrlSimple("https://offline.example/feoffline/spicy-post-drop/html/index.html?group_id=" + groupId + "&item_id=" + itemId + "&drop_code=" + droppedCode)
}
