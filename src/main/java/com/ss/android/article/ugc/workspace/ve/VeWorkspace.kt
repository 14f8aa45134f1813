/*
 * Registers the ve workspace and hands out its named subdirectories. Each one sits under either
 * the workspace's cache directory or its data directory, and each is passed through ensureNoMedia.
 * The companion getters find the registered instance through WorkspaceManager on every call, so
 * they fail if no VeWorkspace is registered under that name.
 */
package com.ss.android.article.ugc.workspace.ve

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.util.ensureNoMedia
import com.ss.android.article.ugc.util.subFile
import com.ss.android.article.ugc.workspace.AbstractWorkspace
import com.ss.android.article.ugc.workspace.Workspace
import com.ss.android.article.ugc.workspace.WorkspaceManager
import java.io.File

@ServiceBinding(Workspace::class)
class VeWorkspace : AbstractWorkspace("ve") {
    /** Where the editor keeps the files it works on. */
    fun editDirectory(): File = getCacheDir(IUgcDepends.inst.appContext).subFile("edit").ensureNoMedia()

    companion object {
        // Same lookup as getWorkspace; nothing is cached.
        val instance: VeWorkspace get() = getWorkspace()

        fun getWorkspace(): VeWorkspace {
            // The as? cast makes a workspace that is registered as ve but has another type fail
            // the same way as a missing one.
            val workspace = WorkspaceManager
                .findWorkspace("ve") as? VeWorkspace
            // Thrown with no message.
            return workspace ?: throw RuntimeException()
        }

        // vesdk, effect, preload and material_template_bg sit under the cache directory; model,
        // local_effect and local_stickers sit under the data directory.
        fun getVesdkDir(): File = getWorkspace().getCacheDir(IUgcDepends.inst.appContext)
            .subFile("vesdk")
            .ensureNoMedia()

        fun getModelDir(): File = getWorkspace().getDataDir(IUgcDepends.inst.appContext)
            .subFile("model")
            .ensureNoMedia()

        fun getLocalEffectDir(): File = getWorkspace().getDataDir(IUgcDepends.inst.appContext)
            .subFile("local_effect")
            .ensureNoMedia()

        fun getLocalStickersDir(): File  = getWorkspace().getDataDir(IUgcDepends.inst.appContext)
            .subFile("local_stickers")
            .ensureNoMedia()

        fun getEffectDir(): File = getWorkspace().getCacheDir(IUgcDepends.inst.appContext)
            .subFile("effect")
            .ensureNoMedia()

        fun getPreloadDir(): File = getWorkspace().getCacheDir(IUgcDepends.inst.appContext)
            .subFile("preload")
            .ensureNoMedia()

        fun getMaterialTemplateBgDir(): File = getWorkspace().getCacheDir(IUgcDepends.inst.appContext)
            .subFile("material_template_bg")
            .ensureNoMedia()
    }
}
