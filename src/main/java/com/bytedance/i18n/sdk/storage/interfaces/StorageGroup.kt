package com.bytedance.i18n.sdk.storage.interfaces

import com.bytedance.i18n.business.storage.lib.interfaces.StorageGroupName

/** A group of the app's stored files, registered under its name. */
interface StorageGroup {
    fun groupName(): StorageGroupName
}
