/*
 * Mutable holder for one `selected` flag, starting from the constructor argument, false by
 * default.
 */
package com.bytedance.i18n.search.ugc.topic.model

class TopicSelectedState(selected: Boolean = false) : TopicBaseModel() {
    var selected = selected
}
