/*
 * Registers through ServiceBinding a StorageGroup named MULTILIKE, the same group
 * MultiLikeStorageConfig links to its workspace.
 */
package com.ss.android.buzz.multilike.resource

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroup
import com.bytedance.i18n.business.storage.lib.interfaces.StorageGroupName

@ServiceBinding(
    value = StorageGroup::class
)
class MultiLikeStorageGroup: StorageGroup {
    override fun groupName() = StorageGroupName.MULTILIKE
}
