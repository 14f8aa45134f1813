/*
 * Opens the post-publishing page, prefilled from a web page's parameters. handle reads the string
 * params and, only when the activity is a FragmentActivity, launches a coroutine on its lifecycle
 * scope. That coroutine parses the image list on a background dispatcher, builds a UgcTitleBean
 * from the topic, content and link, and opens the page through PublishRouter. Once the router call
 * returns, sendResult answers yes through the callback and an event. The reply therefore means the
 * page was opened, not that anything was posted.
 */
package com.ss.android.buzz.polaris.jsbridge

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.application.ugc.UploadDoneEvent
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PostPageBridge(val activity: Activity?, private val callback: JsCallback?) : BridgeHandler {
    private var callbackId: String = ""

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun handle(bridgeCall: BridgeCall?, mCallback: JSONObject?): Boolean {
        callbackId = bridgeCall?.callbackId ?: ""
        // click_by is the only required value. The other optString reads give an empty string when
        // a key is missing.
        val clickBy = bridgeCall?.params?.optString("click_by") ?: return false
        val images = bridgeCall?.params?.optString("images")
        val content = bridgeCall?.params?.optString("content")
        val topicId = bridgeCall?.params?.optString("topic_id")
        val topicName = bridgeCall?.params?.optString("topic_name")
        val linkUrl = bridgeCall?.params?.optString("link_url")

        (activity as? FragmentActivity)?.lifecycleScope?.launch(ThreadPools.mainDispatcher()) {
            // images must be a JSON array of strings. A parse failure gives null, blank entries
            // are dropped, and an empty result becomes null: for example, ["a"," "] gives [a] and
            // [" "] gives null.
            val imageList = withContext(ThreadPools.backgroundDispatcher()) {
                kotlin.runCatching {
                    val token: TypeToken<List<String>> = object : TypeToken<List<String>>() {}
                    GsonProvider.getGson().fromJson<List<String>>(images, token.type)
                }.getOrNull()
            }?.filter {
                it.isNotBlank()
            }?.takeIf {
                it.isNotEmpty()
            }
            val bean = UgcTitleBean.UgcTitleBeanBuilder().apply {
                // A topic is added only with a positive numeric id and a non-blank name, which is
                // trimmed. For example, id 12 with " Cats " gives BuzzTopic(12, Cats), while id 0
                // adds nothing.
                topicId?.toLongOrNull()?.takeIf { it > 0 }?.let { id ->
                    topicName?.takeIf { it.isNotBlank() }?.trim()?.let { name ->
                        BuzzTopic(id, name)
                    }
                }?.let { appendTopic(it) }
                content?.takeIf { it.isNotBlank() }?.let {
                    setContent(it)
                }
                linkUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    appendUrl(url, TitleRichContent.UrlPreviewInfoInPost(url, url, null))
                }

            }.build()

            (com.bytedance.i18n.di.ClassRegistry.require(PublishRouter::class.java, 412, 2)).openPublishPage(
                activity, UgcTraceParams(clickBy = clickBy), EventParamHelper(null, "PolarisOpenPostPageBridge"),
                RouterParams().apply {
                    setTitleBean(bean)
                    // Only the first nine images are passed on.
                    setImages(imageList?.take(9))
                    setSendChannel(UploadDoneEvent.UploadDoneSendChannel.H5)
                    setFromType(1)
                }
            )

            sendResult("yes")
        }

        return false
    }

    private fun sendResult(result: String) {
        JSONObject().put("res", result).apply {
            callback?.invokeCallback(callbackId, this)
            callback?.sendEvent("PolarisOpenPostPageEvent", this)
        }
    }
}
