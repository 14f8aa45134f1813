/*
 * Reports which directories the workspace cleaner may delete. While any quick-send task is
 * unfinished it reports none, so those files stay in place.
 */
package com.ss.android.article.ugc.workspace.clear

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.quicksend.QuickSendManager2
import com.ss.android.article.ugc.storage.UgcNormalWorkspacePath
import com.ss.android.article.ugc.util.subFile
import com.ss.android.ugc.worksapce.model.ClearTarget
import com.ss.android.ugc.worksapce.service.ClearTargets

@ServiceBinding(ClearTargets::class)
class ClearTargetsProvider:ClearTargets {
    override suspend fun getTargets(): Set<ClearTarget> {
        return QuickSendManager2.getUnfinishedTasks().let {
            if (it.isEmpty()) {
                // Built by string concatenation, so this entry is added whether or not the
                // directory exists.
                val copyDir = IUgcDepends.inst.appContext.applicationContext.filesDir.absolutePath + "/.remote_file"
                // Included only when it exists on disk; the let turns a missing directory into
                // null.
                val uploadCopyDir = IUgcDepends.inst.appContext.applicationContext.filesDir
                    .subFile(".ugc-upload-copy")
                    .let { if (it.exists()) it else null }

                if (uploadCopyDir != null) {
                    setOf(ClearTarget(UgcNormalWorkspacePath.slowBoat().absolutePath), ClearTarget(uploadCopyDir.absolutePath), ClearTarget(copyDir))
                } else {
                    setOf(ClearTarget(UgcNormalWorkspacePath.slowBoat().absolutePath), ClearTarget(copyDir))
                }
            } else {
                // Unfinished tasks may still need these files, so nothing is offered for clearing.
                mutableSetOf()
            }
        }
    }
}
