package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

import android.os.Bundle

/** The arguments of the users page, which [TopicRelatedUserFragment] reads as strings. */
object RelatedUserArguments {
    private val keys = listOf("module_type", "module_id", "topic_id", "forum_id", "user_id", "module_title")

    /** Turns each argument that a caller gave as a number into its string. */
    fun prepare(extra: Bundle) {
        for (key in keys) {
            @Suppress("DEPRECATION")
            val value = extra.get(key)
            if (value != null && value !is String) extra.putString(key, value.toString())
        }
    }
}
