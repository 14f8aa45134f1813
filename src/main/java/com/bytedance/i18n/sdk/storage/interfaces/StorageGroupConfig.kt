package com.bytedance.i18n.sdk.storage.interfaces

/** A storage group as its module registers it. */
typealias StorageGroupConfig = StorageGroup
