/*
 * Lays out per-trace directories inside the ugc_trace workspace's data directory. getTraceDir
 * checks the trace id, creates a subdirectory named after it and tags it with a user_ marker file.
 * getSubDir nests a further directory under that one. Blank trace ids are only reported, not
 * rejected, so their directory is still created.
 */
package com.ss.android.article.ugc.workspace.trace

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.article.ugc.depend.IUgcDepends
import com.ss.android.article.ugc.util.ensureSubDir
import com.ss.android.article.ugc.util.ensureSubFile
import com.ss.android.article.ugc.util.fileExists
import com.ss.android.article.ugc.util.subFile
import com.ss.android.article.ugc.workspace.AbstractWorkspace
import com.ss.android.article.ugc.workspace.Workspace
import com.ss.android.article.ugc.workspace.WorkspaceManager
import java.io.File

@ServiceBinding(Workspace::class)
class UgcTraceWorkspace : AbstractWorkspace("ugc_trace") {
    companion object {

        /**
         * Looked up on each access; throws if no workspace named ugc_trace is registered.
         */
        val workspace: Workspace
            get() = WorkspaceManager.findWorkspace("ugc_trace")
                ?: throw NullPointerException("null MODULE_UGC_TRACE in UgcTraceWorkspace")

        private fun userPrefixed(userId: String) = "user_$userId"

        private fun checkTraceId(traceId: String) {
            if (traceId.isBlank()) {
                IUgcDepends
                    .inst
                    .errorReporter
                    .report(IllegalArgumentException("meaningless traceId: [$traceId]"))
            }
        }

        /**
         * Marks the trace dir with the user's file, unless some user file is already there.
         */
        private fun ensureUserDir(traceDir: File, userId: String) {
            // Blank user ids leave the directory untagged.
            if (userId.isBlank()) return
            if (traceDir.subFile(userPrefixed(userId)).fileExists) return
            // Only the first user to touch a trace directory is recorded: any existing user_
            // entry, even another user's, stops a new one from being created.
            traceDir.list()?.find { it.startsWith("user_") } ?: run {
                traceDir.ensureSubFile(userPrefixed(userId))
            }
        }

        fun getRootDir(): File = workspace.getDataDir(IUgcDepends.inst.appContext)

        /**
         * The user defaults to the current account, read at each call.
         */
        fun getTraceDir(traceId: String, userId: String = IUgcDepends.inst.accountProvider.currentUser.userId): File {
            checkTraceId(traceId)
            return workspace
                .getDataDir(IUgcDepends.inst.appContext)
                .ensureSubDir(traceId)
                .also { ensureUserDir(it, userId) }
        }

        fun getSubDir(subDirName: String, traceId: String, userId: String = IUgcDepends.inst.accountProvider.currentUser.userId): File {
            return getTraceDir(traceId, userId = userId).ensureSubDir(subDirName)
        }
    }

}
