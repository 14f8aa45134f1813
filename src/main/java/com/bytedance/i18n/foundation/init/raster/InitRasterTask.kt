/*
 * When the preload-class setting is on, this task initializes the class preload helper with the
 * application. It then starts the "start" scene preload on a low-priority coroutine, so run() does
 * not wait for the preload.
 */
package com.bytedance.i18n.foundation.init.raster

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.lego.init.model.InitTask
import com.bytedance.platform.raster.preload.ClassPreloadHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InitRasterTask : InitTask() {
    override fun run() {
        val rasterSettings = obtainSettings(IRasterSettings::class)
        if (rasterSettings.enablePreloadClass()) {
            ClassPreloadHelper.init(AppContextHolder.getInstance().getApplication())

            // GlobalScope ties the preload to no lifecycle, so it keeps running after run()
            // returns.
            GlobalScope.launch(ThreadPools.lowPriority()) {
                ClassPreloadHelper.preloadForScene("start")
            }
        }
    }

}
