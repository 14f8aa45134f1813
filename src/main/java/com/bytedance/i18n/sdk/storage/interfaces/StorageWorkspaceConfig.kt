package com.bytedance.i18n.sdk.storage.interfaces

import com.bytedance.i18n.business.storage.lib.interfaces.StorageGroupName
import com.bytedance.i18n.business.storage.lib.interfaces.StorageWorkspace

/** Ties a storage group to its workspace, and clears what the group keeps there. */
interface StorageWorkspaceConfig {
    fun groupName(): StorageGroupName

    fun workspace(): StorageWorkspace

    fun clearCache()
}
