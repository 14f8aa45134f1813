/*
 * Bound as a StorageWorkspaceConfig, this pairs the SECOPEN group with the SECOPEN workspace. When
 * clearCache is called, it deletes that workspace's directory inside the app cache.
 */
package com.bytedance.i18n.common.secopen.datacache.datacachestore.a

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.business.storage.lib.interfaces.StorageGroupName
import com.bytedance.i18n.business.storage.lib.interfaces.StorageWorkspace
import com.bytedance.i18n.sdk.storage.interfaces.StorageWorkspaceConfig
import java.io.File

@ServiceBinding(StorageWorkspaceConfig::class)
public class SecOpenStorageWorkspace : StorageWorkspaceConfig {
    override fun groupName(): StorageGroupName {
        return StorageGroupName.SECOPEN
    }

    override fun workspace(): StorageWorkspace {
        return StorageWorkspace.SECOPEN
    }

    /**
     * The directory is located through the app context from AppContextHolder, so that context must
     * be set before this is called.
     */
    override fun clearCache() {
        // Remove the whole workspace directory inside the cache dir
        val file: File? = StorageWorkspace.SECOPEN.getWorkspaceDirInCache(
            AppContextHolder.getInstance().getContext() as Context
        )
        // If the lookup returns null or the directory does not exist, clearCache does nothing.
        if (file != null && file.exists()) {
            // Removes the directory itself along with everything under it; the returned success
            // flag is not checked.
            file.deleteRecursively()
        }
    }
}
