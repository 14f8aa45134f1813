package com.bytedance.i18n.sdk.core.section.section

/**
 * Hands data to a tree of sections: every section parses it, then the tree is shown, or, for an
 * update that carries a payload, only the payload is bound.
 */
object SectionDataDispatcher {

    /**
     * A payload with pending false only updates the parsed data; the views pick it up the next
     * time they are shown.
     */
    fun dispatch(
        group: SectionGroup<*>,
        data: Any,
        payload: Map<Class<*>, List<Any>>? = null,
        pending: Boolean = true
    ) {
        group.onParseData(data, payload)
        if (payload == null) {
            group.onShow()
        } else if (pending) {
            group.onBindData(payload)
        }
    }
}
