package com.ss.android.ugc.worksapce.service

/** The working folders of the posts being made, one per trace. */
interface WorkspaceService {
    /** Deletes the folder of the workspace and all that it holds. */
    fun deleteWorkspace(workspaceId: String)
}
