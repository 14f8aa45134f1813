package com.bytedance.i18n.business.service.feed.lifecycle

/**
 * A ComponentProvider of the immersive feed pages, which name their component by
 * getComponentName; that name is the provider's component id.
 */
interface ImmersiveComponentProvider : ComponentProvider {
    fun getComponentName(): String

    override val componentId: String
        get() = getComponentName()
}
