/*
 * Registers as the StorageConfig service and reports UGC as its storage group on every read.
 */
package com.ss.android.article.ugc.storage

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.storage.interfaces.StorageConfig
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupName

@ServiceBinding(StorageConfig::class)
class UgcStorageConfig : StorageConfig {
    override val storageGroup: StorageGroupName
        get() = StorageGroupName.UGC
}
