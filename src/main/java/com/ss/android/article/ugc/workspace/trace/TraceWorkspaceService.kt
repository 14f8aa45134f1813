package com.ss.android.article.ugc.workspace.trace

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.ugc.worksapce.service.WorkspaceService

/**
 * A workspace is the folder that UgcTraceWorkspace keeps for a trace id.
 */
@ServiceBinding(WorkspaceService::class)
class TraceWorkspaceService : WorkspaceService {
    override fun deleteWorkspace(workspaceId: String) {
        UgcTraceWorkspace.getRootDir().resolve(workspaceId).deleteRecursively()
    }
}
