/*
 * Registered through ServiceBinding as the OtherProcessLinkV2 implementation that ties the
 * MULTILIKE storage group to the MULTILIKE workspace. setup is a no-op, so no initialization step
 * runs.
 */
package com.ss.android.buzz.multilike.resource

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.storage.interfaces.OtherProcessLinkV2
import com.bytedance.i18n.business.storage.lib.interfaces.StorageGroupName
import com.bytedance.i18n.business.storage.lib.interfaces.StorageWorkspace

@ServiceBinding(
    value = OtherProcessLinkV2::class
)
class MultiLikeStorageConfig : OtherProcessLinkV2 {
    override fun groupName() = StorageGroupName.MULTILIKE

    override fun workspace() = StorageWorkspace.MULTILIKE

    override fun setup() = Unit
}
