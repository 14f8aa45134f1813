package com.ss.android.buzz

/** Whether the post is a PK: it carries a module whose content holds a PK. */
val ArticleModel.isPkCard: Boolean
    get() = moduleInfo != null && pkInfo != null

/** The key that tells one post of a feed from another: its group id and item id. */
fun ArticleModel.getItemKey(): String = "${groupId}_$itemId"

/** The post hides its counts while reposting it stays allowed: the repost item shows no number. */
val ArticleModel.isCountInvisibleAndSupportRepost: Boolean
    get() = !actionControl.isShareCountVisible() && actionControl.isRepostEnabled()
