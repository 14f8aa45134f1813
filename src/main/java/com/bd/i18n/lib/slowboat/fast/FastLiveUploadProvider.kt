/*
 * Exposes FastUploader as the LiveUploadProvider binding, passing each uploadFile call straight
 * through and returning its deferred progress LiveData.
 */
package com.bd.i18n.lib.slowboat.fast

import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.LiveUploadProvider
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bytedance.i18n.di.ServiceBinding
import kotlinx.coroutines.Deferred

@ServiceBinding(LiveUploadProvider::class)
class FastLiveUploadProvider: LiveUploadProvider {
    /**
     * Refers to FastUploader as a value, so every provider instance shares it.
     */
    private val uploader = FastUploader;

    override fun uploadFile(
        filePath: String,
        channel: String,
        traceID: String,
    ): Deferred<LiveData<UploadProgressBean>> {
        return uploader.uploadFile(filePath, channel, traceID);
    }
}
