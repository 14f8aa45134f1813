/*
 * Pairs a fragment with a string tag.
 */
package com.bytedance.i18n.business.topic.framework.model

import androidx.fragment.app.Fragment

data class TopicDetailFragmentOption(
    val fragment: Fragment,
    val tag: String
)
