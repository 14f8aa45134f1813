package com.bytedance.i18n.sdk.fresco.scene

/**
 * Names the page scene and the view that an image is loaded for; it goes with the request as its
 * caller context, so the image pipeline's logs tell the loads apart.
 */
data class FrescoSceneInfo(val scene: String, val frescoViewId: String?) {
    companion object {
        @JvmStatic
        fun create(scene: String, frescoViewId: String? = null): FrescoSceneInfo = FrescoSceneInfo(scene, frescoViewId)
    }
}
