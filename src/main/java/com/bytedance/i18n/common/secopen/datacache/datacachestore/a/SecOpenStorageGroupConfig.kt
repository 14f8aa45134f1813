/*
 * Bound as a StorageGroupConfig service, it reports SECOPEN as the storage group name.
 */
package com.bytedance.i18n.common.secopen.datacache.datacachestore.a

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupConfig
import com.bytedance.i18n.business.storage.lib.interfaces.StorageGroupName

/**
 * 安全开放存储GroupName
 */
@ServiceBinding(StorageGroupConfig::class)
public class SecOpenStorageGroupConfig : StorageGroupConfig {
    /**
     * The group name is fixed, so every lookup gets SECOPEN.
     */
    override fun groupName(): StorageGroupName {
        return StorageGroupName.SECOPEN
    }
}
