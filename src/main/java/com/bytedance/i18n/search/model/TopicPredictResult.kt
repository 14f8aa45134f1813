package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic

/**
 * The topics recommended for a post being written, best first.
 */
class TopicPredictResult(
    @SerializedName("topics")
    val topics: List<BuzzTopic>
) : SearchBaseModel()
