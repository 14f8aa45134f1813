/*
 * Copies the preset effect assets from the app into the local effect directory in the background
 * and reports whether the beauty effect is ready. prepareBeautyResources shares one running copy
 * among callers through copyTask. Readiness needs both the Beauty_12 directory and a marker file
 * written only after the copy ends.
 */
package com.ss.android.application.ugc.df

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.ugc.df.effect.EffectResourceSource
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.util.FileUtils
import com.ss.android.article.ugc.workspace.ve.VeWorkspace
import com.ss.android.commons.dynamic.installer.resource.injectAssets
import com.ss.android.utils.wrapExceptionMessage
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

@ServiceBinding(EffectResourceSource::class)
class EffectResourceManager : EffectResourceSource {
    private val beautyPreparedPath = FileUtils.subFile(VeWorkspace.localEffectDir, "beauty/beauty_prepared").absolutePath
    private var copyTask: Deferred<Pair<Boolean, String?>>? = null
    override fun getBeautyEffectPath(): String {
        return FileUtils.subFile(VeWorkspace.localEffectDir, "beauty/Beauty_12").absolutePath
    }

    override fun isBeautyReady(): Boolean {
        // The marker is created only after copyAssets returns, so a copy that fails midway leaves
        // this false even if Beauty_12 exists.
        return FileUtils.dirExists(File(getBeautyEffectPath())) && File(beautyPreparedPath).exists()
    }

    override fun prepareBeautyResources(): Deferred<Pair<Boolean, String?>> {
        if (isBeautyReady()) {
            return CompletableDeferred(true to null)
        } else {
            val currentTask = copyTask
            // A running copy is returned to every caller. A finished copy that failed is no longer
            // active, so the next call starts a new one.
            if (currentTask != null && currentTask.isActive) {
                return currentTask
            }
            val newTask = GlobalScope.async(UgcDependencies.inst.dispatchers.io) {
                try {
                    UgcDependencies.inst.diagnostics.logDebug("preset_res", "start recursively copy assets")
                    val assets = UgcDependencies.inst.appContext.injectAssets().assets
                    FileUtils.copyAssets(assets, "effect_resources/", effectResPath, true)
                    File(beautyPreparedPath).createNewFile()
                    UgcDependencies.inst.diagnostics.logDebug("preset_res", "copy assets finished")
                    // The pair holds success plus an error text: the text is null on success and
                    // the wrapped exception message on failure.
                    true to null
                } catch (e: Exception) {
                    UgcDependencies.inst.diagnostics.logWarning("preset_res", "copy assets exception, ${e}", e)
                    false to e.wrapExceptionMessage()
                }
            }
            copyTask = newTask
            return newTask
        }
    }

    companion object {
        val effectResPath = VeWorkspace.localEffectDir.absolutePath
    }
}
