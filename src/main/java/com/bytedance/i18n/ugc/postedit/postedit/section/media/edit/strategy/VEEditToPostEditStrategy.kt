/*
 * Handles the step after the VE editor returns. A failed result sends the user back to the UGC
 * entrance with an empty intent. A successful one builds a post-edit intent instead: the title
 * bean from the pass-through bundle gains topics carried by the applied effects, and the edited
 * params become a media list. Pictures are passed as they are, and video uses its local item or
 * one built from remote JSON. The intent then carries the add-media type, title bean, media list
 * and the whole edit result into UgcEntrance navigation.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.strategy

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceImpl
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.entrance.service.UgcEntrance
import com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.AddMediaType
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.trace.TraceKeys
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.bundle.BundleParamsReader
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.CollectionUtils

@ServiceImpl(service = NextStrategy::class)
class VEEditToPostEditStrategy : NextStrategy<VEEditServiceResult> {
    /**
     * Starts from the bean stored under the title-bean trace key, or from a fresh builder when
     * none is stored. topicIds grows with each appended topic, so a repeat inside the effect list
     * is skipped as well.
     */
    private fun buildTitleBean(bundle: Bundle, topics: List<BuzzTopic>): UgcTitleBean {
        val bean = BundleParamsReader.getParam(bundle, TraceKeys.titleBeanKey()) as UgcTitleBean?
        val topicIds = bean?.topics?.map { it.id }?.toMutableList() ?: ArrayList()
        val builder = bean?.toBuilder() ?: UgcTitleBean.UgcTitleBeanBuilder()
        // Adds at most the first five topics, skipping ids the title already has
        if (topics.isNotEmpty()) {
            // With seven topics the slice is indices 0 to 4, so only five are checked. Duplicates
            // among them still use up slots, so fewer than five may be appended.
            val limited = topics.subList(0, if (topics.size >= 5) 5 else topics.size)
            for (buzzTopic in limited) {
                if (!topicIds.contains(buzzTopic.id)) {
                    topicIds.add(buzzTopic.id)
                    builder.appendTopic(buzzTopic)
                }
            }
        }
        return builder.build()
    }

    override fun onNext(
        activity: FragmentActivity,
        result: NextStrategyResult<VEEditServiceResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // A failed result skips all media handling.
        if (!result.isSuccess) {
            ServiceLocator.get(UgcEntrance::class.java).navigate(activity, Intent())
            return
        }
        val data = result.data
        // A successful result whose data is null does nothing, and no navigation happens.
        if (data != null) {
            // Effects without a topic are dropped, so an empty list leaves the stored title's
            // topics unchanged.
            val effectTopics = data.params.effects.mapNotNull { it.topic }
            val titleBean = buildTitleBean(passThroughBundle, effectTopics)
            val intent2 = Intent()
            // The params subtype decides both the add-media type put on the intent and the media
            // list; any other subtype throws.
            val list = when (val params = data.params) {
                is UgcEditPictureParams -> {
                    intent2.putExtra("add_media_type", AddMediaType.VE_IMAGE)
                    params.images
                }
                is UgcEditVideoParams -> {
                    intent2.putExtra("add_media_type", AddMediaType.VE_VIDEO)
                    val videoData = params.videoData
                    var mediaItem2 = videoData.mediaItem
                    // A video without a local media item falls back to a remote item built from
                    // the JSON. With neither, the throw below stops before any navigation.
                    if (mediaItem2 == null) {
                        val remoteVideoJson = videoData.remoteVideoJson
                        if (remoteVideoJson != null) {
                            // A missing description becomes empty text.
                            val originDesc = params.originDesc ?: ""
                            val position = params.position
                            // Total duration of the recorded segments, divided by 1000
                            val duration = videoData.segments
                                ?.takeIf { it.isNotEmpty() }
                                ?.map { it.duration / 1000 }
                                ?.reduce { sum, segmentDuration -> sum + segmentDuration }
                                ?: MediaItem.enableEdit
                            // The item is marked as a remote MP4 video.
                            mediaItem2 = MediaItem.create(
                                remoteVideoJson,
                                "video/mp4",
                                originDesc,
                                isVideo = true,
                                isRemote = true,
                                duration = duration,
                                position = position
                            )
                        } else {
                            mediaItem2 = null
                        }
                    }
                    if (mediaItem2 == null) {
                        throw IllegalArgumentException("wrong video edit param")
                    }
                    listOf(mediaItem2)
                }
                else -> throw IllegalArgumentException("wrong edit param!")
            }
            intent2.putExtra("title_bean", titleBean)
            intent2.putParcelableArrayListExtra("media_item_list", CollectionUtils.toArrayList(list))
            // The full edit result is passed along with the media list built from it.
            intent2.putExtra("edit_result_param", result.data)
            ServiceLocator.get(UgcEntrance::class.java).navigate(activity, intent2)
        }
    }
}
