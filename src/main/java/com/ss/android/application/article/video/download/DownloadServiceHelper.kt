package com.ss.android.application.article.video.download

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import com.ss.android.application.article.video.api.FbRelationConfigImpl

/**
 * Binds a client to the video download service, starting the service if it isn't running.
 */
object DownloadServiceHelper {
    fun bindService(context: Context, connection: ServiceConnection): Boolean =
        context.bindService(Intent(context, FbRelationConfigImpl::class.java), connection, Context.BIND_AUTO_CREATE)
}
