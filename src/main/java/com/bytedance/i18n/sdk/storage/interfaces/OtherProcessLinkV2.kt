package com.bytedance.i18n.sdk.storage.interfaces

import com.bytedance.i18n.business.storage.lib.interfaces.StorageGroupName
import com.bytedance.i18n.business.storage.lib.interfaces.StorageWorkspace

/** Ties a storage group to the workspace that holds its files, and sets the group up. */
interface OtherProcessLinkV2 {
    fun groupName(): StorageGroupName

    fun workspace(): StorageWorkspace

    fun setup()
}
