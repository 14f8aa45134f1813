package com.bytedance.i18n.sdk.core.view_preloader.context

import android.content.MutableContextWrapper

/**
 * The context views of a scene are preloaded on before any activity exists: the scene's base
 * context, until the view cache hands the view to an activity and points this context at it.
 */
class PreloadContext(val sceneId: Int) : MutableContextWrapper(ViewPreloadContextManager.baseContext(sceneId))
