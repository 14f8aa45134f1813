/*
 * Decides where the app goes after a VE edit step finishes, using the trace, transmit type and
 * title read from passThroughBundle. With no trace params nothing happens. On success, a coroutine
 * builds a title bean and a UgcMediasBean from the edit params, reading editor state for video and
 * MV types. It then either starts the entrance service with those beans in the bundle, or
 * dispatches an AddedMediaAction and finishes the activity. On failure the same two routes are
 * taken with no media.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.entrance.service.EntranceService
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.utils.MediaItemUtils
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.action.AddedMediaAction
import com.ss.android.article.ugc.bean.AddMediaType
import com.ss.android.article.ugc.bean.AddedMediaTransmitType
import com.ss.android.article.ugc.bean.UgcMediasBean
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getExtra
import com.ss.android.article.ugc.bean.bundle.putExtra
import com.ss.android.article.ugc.bean.edit.IUgcMediaEditResult
import com.ss.android.article.ugc.bean.edit.UgcEditAutoMvParams
import com.ss.android.article.ugc.bean.edit.UgcEditMVParams
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 在VE编辑流程中，需要经历vestart的处理
 */
@ServiceBinding(NextStrategy::class)
class VEEditToPostEditStrategy : NextStrategy<VEEditServiceResult> {


    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<VEEditServiceResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle
    ) {
        // Every branch below sits inside this null check, so a bundle without trace params gets no
        // timing event and no navigation.
        val trace = passThroughBundle.getExtra<UgcTraceParams>(UgcBundleKeys.Keys.traceParamsKey())
        if (trace != null) {
            UgcEventUtils.markElapsedTime(helper, "ugc_publish_page_enter_start_time")
            helper.addParam("ugc_publish_page_enter_from", "ve_edit")
            // A missing transmit type falls back to START_PAGER_PUBLISH, so callers that set
            // nothing take the entrance-service route.
            var transmitType = passThroughBundle.getExtra<AddedMediaTransmitType>(UgcBundleKeys.Keys.transmitTypeKey())
                ?: AddedMediaTransmitType.START_PAGER_PUBLISH
            if (result.isSuccess) {
                // A success flagged with a null value returns silently, without navigating or
                // finishing the activity.
                val params = result.value ?: return

                // The launch runs in GlobalScope on the IO context and is not bound to the
                // activity's lifecycle, so execute returns before any beans are built.
                GlobalScope.launch(ThreadPools.ioContext()) {
                    // ==== 获取topic,若打开title需要绑定 ===
                    val veTopic = params.params.veEffects.mapNotNull { item -> item.topic }
                    // VE topics are merged into the title only when this settings flag is on.
                    // Otherwise the incoming title bean is passed on as is and may be null.
                    val finalTitleBean = if (UgcSettingsReader.instance.isHdrEnabled) {
                        buildTitleBean(passThroughBundle, veTopic)
                    } else {
                        passThroughBundle.getExtra<UgcTitleBean>(UgcBundleKeys.Keys.titleBeanKey())
                    }
                    // Each edit-param type maps to one AddMediaType. Any other type throws inside
                    // the coroutine, so neither route below runs.
                    val mediaBeans = when (val res = params.params) {
                        is UgcEditPictureParams -> {
                            UgcMediasBean(
                                AddMediaType.VE_IMAGE,
                                res.pictures,
                                result.value as IUgcMediaEditResult
                            )
                        }
                        is UgcEditVideoParams -> {
                            // The editor state model is looked up by veStateId. A missing model
                            // throws the same exception as an unknown param type.
                            val mediaItems = withContext(ThreadPools.defaultContext()) {
                                ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(res.veStateId)?.let {
                                    MediaItemUtils.buildMediaItems(it, trace.traceId)
                                }?: throw IllegalArgumentException("wrong edit param!")
                            }

                            UgcMediasBean(
                                AddMediaType.VE_VIDEO,
                                mediaItems,
                                result.value as IUgcMediaEditResult
                            )

                        }
                        is UgcEditAutoMvParams -> {
                            val coverItem = withContext(ThreadPools.defaultContext()) {
                                ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(res.veStateId)?.let {
                                    // Missing cover info falls back to an empty path and 0×0 size
                                    // instead of failing. Only a missing model throws.
                                    return@let MediaItem.createAutoMvCoverItem(
                                        it.coverInfo?.path ?: "",
                                        it.coverInfo?.width?: 0,
                                        it.coverInfo?.height ?: 0
                                    )
                                }?: throw IllegalArgumentException("wrong edit param!")
                            }

                            UgcMediasBean(
                                AddMediaType.AUTO_MV,
                                listOf(coverItem),
                                result.value as IUgcMediaEditResult
                            )

                        }
                        is UgcEditMVParams -> {
                            val coverItem = withContext(ThreadPools.defaultContext()) {
                                ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(res.veStateId)?.let {
                                    // This is the same lookup as the auto-MV branch, but it builds
                                    // the cover with createCoverItem and tags the bean as MV.
                                    return@let MediaItem.createCoverItem(
                                        it.coverInfo?.path ?: "",
                                        it.coverInfo?.width?: 0,
                                        it.coverInfo?.height ?: 0
                                    )
                                }?: throw IllegalArgumentException("wrong edit param!")
                            }

                            UgcMediasBean(
                                AddMediaType.MV,
                                listOf(coverItem),
                                result.value as IUgcMediaEditResult
                            )

                        }
                        else -> {
                            throw IllegalArgumentException("wrong edit param!")

                        }
                    }

                    // Any transmit type other than these two ends the coroutine with nothing
                    // dispatched and the activity left open.
                    when (transmitType) {
                        AddedMediaTransmitType.START_PAGER_PUBLISH -> {
                            ClassRegistry.require(EntranceService::class.java, 348, 1).start(
                                activity,
                                trace,
                                helper,
                                passThroughBundle.apply {
                                    // apply writes into the caller's own bundle, so
                                    // passThroughBundle keeps the media and title extras after
                                    // this call.
                                    putExtra(UgcBundleKeys.Keys.mediasBeanKey(), mediaBeans)
                                    putExtra(UgcBundleKeys.Keys.titleBeanKey(), finalTitleBean)
                                }
                            )
                        }
                        AddedMediaTransmitType.SEND_ADDED_MEDIA_ACTION -> {
                            // Media and title reach listeners through a global action rather than
                            // the bundle. The edit activity is then closed.
                            GlobalActions.dispatch(AddedMediaAction(mediaBeans, finalTitleBean))
                            activity.finish()
                        }
                        else -> {

                        }
                    }
                }
            } else {
                // The failure path runs synchronously on the calling thread, with no coroutine and
                // no media lookup.
                when (transmitType) {
                    AddedMediaTransmitType.START_PAGER_PUBLISH -> {
                        // The bundle is forwarded unchanged, with no media or title extras added.
                        ClassRegistry.require(EntranceService::class.java, 348, 1).start(activity, trace, helper, passThroughBundle)
                    }
                    AddedMediaTransmitType.SEND_ADDED_MEDIA_ACTION -> {
                        // The action is sent with null media so the same receiving route is used
                        // even though the edit produced nothing.
                        GlobalActions.dispatch(AddedMediaAction(null))
                        activity.finish()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    // 建立 topic 与 title 的联系
    private fun buildTitleBean(bundle: Bundle, topicList: List<BuzzTopic>): UgcTitleBean {
        // Starts from the title bean already in the bundle, if there is one.
        var finalTitleBean = bundle.getExtra<UgcTitleBean>(UgcBundleKeys.Keys.titleBeanKey())
        // Ids of topics already in the title seed the dedupe list, so a VE topic the user already
        // added is not appended twice.
        val existsTopicsId = finalTitleBean?.getTopics()?.map { item -> item.id }?.toMutableList() ?: mutableListOf()
        // With no existing title, a fresh builder is used, so the result is never null.
        val titleBuilder = finalTitleBean?.toBuilder() ?: UgcTitleBean.UgcTitleBeanBuilder()
        if (topicList.isNotEmpty()) {
            // take(5) applies before dedupe, so duplicates use up slots. For VE topics [A, B, A,
            // C, D, E] with B already in the title, A, C and D are appended, and E is never
            // considered.
            topicList.take(5).forEach { topic ->
                if (existsTopicsId.contains(topic.id).not()) {
                    existsTopicsId.add(topic.id)
                    titleBuilder.appendTopic(topic)
                }
            }
        }
        // Returns a new bean. The bundle is not updated here; the caller writes the result back
        // when it puts the title extra.
        finalTitleBean = titleBuilder.build()
        return finalTitleBean
    }

}
