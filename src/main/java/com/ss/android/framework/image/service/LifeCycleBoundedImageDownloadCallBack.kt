/*
 * Forwards download progress, success and both forms of failure to the ImageDownloadCallback
 * returned by getValue(), and drops the event whenever that value is null.
 */
package com.ss.android.framework.image.service

import com.bytedance.i18n.sdk.fresco.callback.ImageDownloadCallback
import java.io.File

/**
 * 生命周期绑定下载回调
 */
class LifeCycleBoundedImageDownloadCallBack : LifeCycleBoundedWrapper<ImageDownloadCallback>(),
    ImageDownloadCallback {

    override fun onProgress(progress: Int) {
        getValue()?.onProgress(progress)
    }

    override fun onSuccess(file: File) {
        getValue()?.onSuccess(file)
    }

    override fun onFailure(code: String?) {
        getValue()?.onFailure(code)
    }

    override fun onFailure(code: String?, e: Throwable?) {
        getValue()?.onFailure(code, e)
    }
}
