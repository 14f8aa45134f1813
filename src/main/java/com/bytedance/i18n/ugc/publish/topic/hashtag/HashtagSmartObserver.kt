/*
 * Reacts to smart recommendation results for one media item and ignores any emission that is not a
 * SmartTopicResult. The first topic result goes to handleSmartTopics once, guarded by the shared
 * BooleanRef. Every topic result then clears the fragment's smart topics or applies the result
 * data. The PublishState label is set to the result's tosKey or to null on those paths.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import androidx.lifecycle.Observer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.smart.SmartEmptyMedia
import com.bytedance.i18n.ugc.smart.SmartImageItem
import com.bytedance.i18n.ugc.smart.SmartMediaItem
import com.bytedance.i18n.ugc.smart.SmartMultiMediaItem
import com.bytedance.i18n.ugc.smart.SmartRecommendEvent
import com.bytedance.i18n.ugc.smart.SmartTopicResult
import com.bytedance.i18n.ugc.smart.SmartVideoItem2
import com.bytedance.i18n.ugc.smart.TextShareTransformer
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.draft3.PublishState
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class HashtagSmartObserver<T>(
    private val ref: Ref.BooleanRef,
    private val fragment: UgcPublishHashtagSectionFragment,
    private val mediaItem: SmartMediaItem,
    private val continuation: Continuation<kotlin.Unit>?,
    private val smartEvent: SmartRecommendEvent?,
    private val timestamp: Long,
    private val tag: String,
    private val scene: String,
    private val source: String
) : Observer<TextShareTransformer> {

    override fun onChanged(g: TextShareTransformer?) {
        handleSmartResult(g)
    }

    fun handleSmartResult(g: TextShareTransformer?) {
        if (g is SmartTopicResult) {
            // The ref comes from the caller, so setting it to false here is also seen by anyone
            // else holding it, and later emissions skip this step.
            if (ref.element) {
                //只在第一次收到推荐结果时处理
                fragment.handleSmartTopics(fragment, mediaItem, g, timestamp)
                ref.element = false
            }

            // This check runs after the first-result step, so handleSmartTopics still runs once
            // even when smart is disabled; this path leaves the label unchanged.
            if (!fragment.isSmartEnabled()) {
                fragment.clearSmartTopics()
                return
            }

            // Media types not named below match no branch and leave both the topics and the label
            // untouched.
            when (mediaItem) {
                is SmartMultiMediaItem, is SmartVideoItem2, is SmartImageItem -> {
                    // 没有媒体素材时清空话题
                    val effectItems: Collection<EffectMediaItem>? =
                        fragment.publishViewModel().effectItems().value
                    // A null list and an empty list both count as having no media.
                    if (effectItems.isNullOrEmpty()) {
                        fragment.clearSmartTopics()
                        ClassRegistry.require(PublishState::class.java, 428, 2).label = null
                    } else {
                        fragment.applySmartData(mediaItem, g.data)
                        // Only this path stores the tosKey; the no-effects and empty-media paths
                        // set the label to null.
                        ClassRegistry.require(PublishState::class.java, 428, 2).label = g.tosKey
                        // Reporting is skipped when the result has no items, though that empty
                        // data is still applied above.
                        if (!g.data.items.isNullOrEmpty()) {
                            // 有推荐话题时进行上报
                            fragment.reportSmartTopic(tag, scene, source, mediaItem)
                        }
                    }
                }
                is SmartEmptyMedia -> {
                    // Empty media still applies the result data, but sends no report and clears
                    // the label.
                    fragment.applySmartData(mediaItem, g.data)
                    ClassRegistry.require(PublishState::class.java, 428, 2).label = null
                }
            }
        }
    }
}
