/*
 * Enumerates four fixed storage group names; ordinals follow declaration order.
 */
package com.bytedance.i18n.business.storage.lib.interfaces;

public enum StorageGroupName {
    UG,
    UGC,
    MULTILIKE,
    SECOPEN;
}
