package com.bytedance.i18n.business.service.feed.lifecycle

/**
 * A component provider whose id is a settable name; the feed finds it by that name.
 */
interface ExtendedFragmentComponentProvider : ComponentProvider {
    var name: String

    override val componentId: String
        get() = name
}
