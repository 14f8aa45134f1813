package com.ss.android.article.ugc.upload.confirm

import android.app.Activity
import com.bytedance.i18n.di.ServiceBinding

/**
 * No post here needs the writer's confirmation before it goes out, so each one goes on at once.
 */
@ServiceBinding(UploadConfirmProvider::class)
class UploadConfirmProviderImpl : UploadConfirmProvider {
    override fun checkBeforeUpload(listener: UploadConfirmListener, activity: Activity) {
        listener.onPost()
    }
}
