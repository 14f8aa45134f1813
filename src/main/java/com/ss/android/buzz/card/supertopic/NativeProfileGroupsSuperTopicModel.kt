package com.ss.android.buzz.card.supertopic

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic

/**
 * The groups card of a profile: the super topics the user is in, of which the card shows the
 * first.
 */
class NativeProfileGroupsSuperTopicModel : JigsawCellModel() {
    @SerializedName("items")
    var items: List<BuzzTopic>? = null

    @SerializedName("article_class")
    var ariticleClass: String? = null

    @SerializedName("forum_style")
    var forumStyle: Long = 0

    @SerializedName("display_time")
    var displayTime: Double = 0.0
}
