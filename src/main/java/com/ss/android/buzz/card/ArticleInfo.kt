package com.ss.android.buzz.card

import com.bytedance.i18n.business.trends.feed.parser.toModel
import com.bytedance.i18n.helo.protobuf2.stream.ProfileTopic
import com.ss.android.buzz.card.supertopic.NativeProfileGroupsSuperTopicModel

/**
 * Turns the cards of the protobuf stream into their card models. A card's fields carry the JSON
 * names of the model's fields, so the card is read as that JSON. A null card gives defValue.
 */
object ArticleInfo {
    fun convertProfileTopic(topic: ProfileTopic?, defValue: NativeProfileGroupsSuperTopicModel?) =
        topic.toModel(defValue)
}
