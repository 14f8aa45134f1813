/*
 * Opens the post-composing page for a JS bridge call. Inside the calling activity's lifecycle
 * scope, it parses the image list on an IO thread and builds a title bean from the topic, text and
 * link. It then routes to the publish screen and reports success to the bridge.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.post

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.bridge.api.module.common.post.PostPageBridgeModule
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.application.ugc.UploadDoneEvent
import com.bytedance.sdk.bridge.annotation.BridgeContextParam
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.google.gson.reflect.TypeToken
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(PostPageBridgeModule::class)
class PostPageModule : PostPageBridgeModule {
    @BridgeMethod(value = "ugc.openPostPage", sync = "ASYNC")
    override fun openPostPage(
        @BridgeContextParam bridgeContext: BridgeContext,
        @BridgeParam("click_by") clickBy: String?,
        @BridgeParam("images") images: String?,
        @BridgeParam("content") content: String?,
        @BridgeParam("topic_id") topicId: String?,
        @BridgeParam("topic_name") topicName: String?,
        @BridgeParam("link_url") linkUrl: String?
    ) {
        // When the context holds no FragmentActivity, the method returns without ever invoking the
        // bridge callback.
        val activity = bridgeContext.activity as? FragmentActivity ?: return
        // Because lifecycleScope is used, the work is cancelled if the activity is destroyed
        // first, and then neither the route nor the callback runs.
        activity.lifecycleScope.launch(ThreadPools.main()) {
            // Images arrive as a JSON array; a malformed value is treated as no images.
            val imageList = withContext(ThreadPools.io()) {
                try {
                    // For example, ["a"," "] ends as ["a"], while [" "] ends as null, because
                    // blank entries are filtered and an empty list is dropped.
                    GsonProvider.getGson().fromJson<List<String>>(images, object : TypeToken<List<String>>() {}.type)
                } catch (e: Throwable) {
                    null
                }
            }?.filter { !it.isBlank() }?.takeIf { it.isNotEmpty() }

            val builder = UgcTitleBean.Builder()
            val topicIdValue = topicId?.toLongOrNull()
            // The topic is set only if the id parses to a positive Long and the name has non-blank
            // text, so topic_id "0" or "abc" drops the topic.
            if (topicIdValue != null && topicIdValue > 0L && topicName != null && !topicName.trim().isBlank()) {
                builder.topic(BuzzTopic(topicIdValue, topicName.trim()))
            }
            content?.takeIf { !it.isBlank() }?.let { builder.content(it) }
            linkUrl?.takeIf { !it.isBlank() }?.let {
                builder.link(it, TitleRichContent.UrlPreviewInfoInPost(it, it, null))
            }
            val bean = builder.build()

            val router = ClassRegistry.require(PublishRouter::class.java, 412, 2)
            // When click_by is absent, this fixed label stands in for it.
            val params = UgcTraceParams(clickBy = clickBy ?: "unknown in jsb")
            val helper = EventParamHelper(null, "OpenPostPageBridgeModuleImpl")
            router.route(activity, params, helper, RouterParams().apply {
                titleBean = bean
                // Only the first nine images are passed on, and a null list leaves the field null.
                this.imageList = imageList?.take(9)
                sendChannel = UploadDoneEvent.UploadDoneSendChannel.H5
                sourceType = 1
            })
            // This line is reached only if nothing above threw.
            bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
        }
    }
}
