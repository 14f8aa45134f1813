package com.bytedance.i18n.business.service.feed.lifecycle

// Other names under which the profile tabs bind their component providers.
typealias FeedLifecycleOwner = ComponentProvider
typealias FragmentComponentService = ComponentProvider

/**
 * A component provider that names its component by componentName.
 */
interface FragmentComponentCreator : ComponentProvider {
    val componentName: String

    override val componentId: String
        get() = componentName
}
