package com.bytedance.i18n.calloflayer.core.host

/**
 * A page (activity or fragment) that hosts layers. While it is visible its id is the current host
 * id of [com.bytedance.i18n.calloflayer.core.CallOfLayer], which is the path layers match their
 * show paths against.
 */
interface LayerHost {
    fun getHostId(): String = javaClass.simpleName

    /** The name of the layer that the page shows as, such as the sign-in page's. */
    fun getLayerName(): String = getHostId()
}
