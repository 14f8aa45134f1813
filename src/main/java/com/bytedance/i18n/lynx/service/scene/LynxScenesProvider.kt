package com.bytedance.i18n.lynx.service.scene

/** Gives the config of the Lynx scenes that it knows, by scene name. */
interface LynxScenesProvider {
    fun getConfigByScene(scenes: String): LynxSceneConfig?
}
