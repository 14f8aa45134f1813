package com.bytedance.i18n.ugc.publish.publish.publisher

import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.publish.publish.PublishCallback
import com.ss.android.article.ugc.quicksend.model.PublishFile
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.uilib.base.page.BasePageFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import org.json.JSONObject

/**
 * Sends a post of the publish page: its info, its files and what was picked for it.
 */
interface UgcPublisher {
    /** Hears the publish page's status queries and the result of the post. */
    val publishHelper: PublishCallback

    fun publishHelper(): PublishCallback = publishHelper

    /** Sends the post; true once the server or the upload queue took it. */
    suspend fun publish(fragment: Fragment, publishInfo: UgcPublishInfo, files: List<PublishFile>?, ext: JSONObject?): Boolean

    /** Sends the post once the user is signed in; the deferred tells whether it went out. */
    suspend fun publish(fragment: BasePageFragment, scope: CoroutineScope, publishInfo: UgcPublishInfo, files: List<PublishFile>, ext: JSONObject?): Deferred<Boolean>
}
