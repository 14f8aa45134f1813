package com.ss.android.buzz.eventbus

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/** Where the posts of a [PostInfoEvent] come from. */
enum class LocalDataType {
    UGC
}

/**
 * Posted when the cards of newly published posts are loaded, so that the feeds can show them.
 */
class PostInfoEvent(val items: List<PostItem>, val dataType: LocalDataType) {
    /** One loaded post: its card, and the card types that it carries. */
    class PostItem(val cardModel: JigsawCellModel, val types: List<String>)
}
