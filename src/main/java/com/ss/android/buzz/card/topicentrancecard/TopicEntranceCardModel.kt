/*
 * Holds the topic entrance card's counts and texts and uses topicId as the cell id; every field
 * defaults to zero or empty.
 */
package com.ss.android.buzz.card.topicentrancecard

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

class TopicEntranceCardModel(
    var topicCount: Long = 0,
    var descCount: Long = 0,
    private var topicId: Long = 0,
    val title: String = "",
    val desc: String = ""
) : JigsawCellModel() {
    init {
        id = topicId
    }
}
