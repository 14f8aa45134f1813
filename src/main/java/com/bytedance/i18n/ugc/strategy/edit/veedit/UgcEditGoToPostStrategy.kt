/*
 * Hands a finished edit off to the publish flow. After a successful edit result, it tags the event
 * helper and the pass-through bundle, then starts a coroutine that turns the edit params into the
 * matching publish params type and passes them to PublishParamsService.publish. The same bundle
 * supplies title, permission, restriction, guide and trace data to every builder. The video, MV
 * and auto-MV builders also load the editor state model by veStateId before building. Whatever the
 * params type, the activity is finished once the coroutine's branch returns.
 */
package com.bytedance.i18n.ugc.strategy.edit.veedit

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.PublishParamsService
import com.bytedance.i18n.ugc.publish.params.UgcPublishAutoMvParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.edit.EditStrategyUtils
import com.bytedance.i18n.ugc.utils.MediaItemUtils
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.bean.edit.UgcEditAutoMvParams
import com.ss.android.article.ugc.bean.edit.UgcEditMVParams
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 编辑流程之后，通常候补的是发布流程，这部分操作实现相关页面的跳转或拉起
 * 分场景统一构建 UgcPublishParams，并通过 PublishParamsService.publish 拉起发布
 */
@ServiceBinding(NextStrategy::class)
class UgcEditGoToPostStrategy : NextStrategy<VEEditServiceResult> {
    override fun execute(
        activity: FragmentActivity,
        result: NextStrategyResult<VEEditServiceResult>,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
    ) {
        // A failed result returns before anything is recorded, so the activity stays open and no
        // publish is started.
        if (!result.isSuccess) {
            return
        }
        // A successful result with a null value is treated the same as a failure.
        val editServiceResult = result.value ?: return
        val params = editServiceResult.params
        // Records the publish-page start-time marker and the "ve_edit" source in the helper before
        // branching, so both are present whichever publish path follows.
        UgcEventUtils.markElapsedTime(helper, "ugc_publish_page_enter_start_time")
        helper.put("ugc_publish_page_enter_from", "ve_edit")

        // 携带topic传递到发布页面
        val topicList = params.veEffects
            .mapNotNull { it.topic }
            .let {
                // Effects without a topic are dropped; if none has one, the list is empty rather
                // than null.
                ArrayList<BuzzTopic>().apply {
                    addAll(it)
                }
            }
        // putTopicList may return a different bundle, so every later step must use
        // newPassThroughBundle and not the original parameter.
        var newPassThroughBundle = passThroughBundle
        // The topic list is attached only when isHdrEnabled is true; otherwise the incoming bundle
        // is used unchanged.
        if (UgcSettingsReader.isHdrEnabled) {
            newPassThroughBundle = EditStrategyUtils.putTopicList(passThroughBundle, topicList)
        }
        // Written before the params builders read the bundle, so the "edit" source travels with
        // every publish call.
        BundleExtras.put(newPassThroughBundle, UgcBundleKeys.Keys.fromKey, "edit")
        // Trace params are mandatory: if they are missing, this throws on the caller's thread
        // before any coroutine is launched.
        val traceParams =
            BundleExtras.get<UgcTraceParams?>(newPassThroughBundle, UgcBundleKeys.Keys.traceParamsKey)
                ?: throw IllegalArgumentException()
        // The GlobalScope coroutine is not tied to the activity's lifecycle, and execute returns
        // without waiting for it.
        GlobalScope.launch(ThreadPools.io) {
            // Each edit params type maps to exactly one publish params type; any other type
            // reaches the empty else branch, which publishes nothing.
            when (params) {
                is UgcEditPictureParams -> {
                    ClassRegistry.require(PublishParamsService::class.java, 420, 2).publish(
                        activity,
                        traceParams,
                        params.toPicturePublishParams(newPassThroughBundle),
                        newPassThroughBundle,
                        helper
                    )
                }
                is UgcEditVideoParams -> {
                    ClassRegistry.require(PublishParamsService::class.java, 420, 2).publish(
                        activity,
                        traceParams,
                        params.toVideoPublishParams(newPassThroughBundle),
                        newPassThroughBundle,
                        helper
                    )
                }
                is UgcEditMVParams -> {
                    ClassRegistry.require(PublishParamsService::class.java, 420, 2).publish(
                        activity,
                        traceParams,
                        params.toTemplatePublishParams(newPassThroughBundle),
                        newPassThroughBundle,
                        helper
                    )
                }
                is UgcEditAutoMvParams -> {
                    ClassRegistry.require(PublishParamsService::class.java, 420, 2).publish(
                        activity,
                        traceParams,
                        params.toAutoMvPublishParams(newPassThroughBundle),
                        newPassThroughBundle,
                        helper
                    )
                }
                else -> {
                }
            }
            // Runs after every branch, including else, so an unmatched params type still closes
            // the activity.
            activity.finish()
        }
    }

    /**
     * Unlike the other builders, this one is not suspending and does not read the editor state
     * store; media items and music come straight from the edit params.
     */
    private fun UgcEditPictureParams.toPicturePublishParams(bundle: Bundle): UgcPublishPicturesParams {
        // This local shadows the property: it holds the property's value when positive and null
        // otherwise, and that is what gets passed to EffectMediaItem.
        var veStateId: Long? = if (veStateId > 0) veStateId else null
        val titleBean = BundleExtras.get<UgcTitleBean?>(bundle, UgcBundleKeys.Keys.titleBeanKey)
        val mediaItems = mediaItems.map {
            // The branch tests the property through this. For example, veStateId 5 wraps each item
            // with veEffects and id 5, while veStateId 0 wraps it with no effects or state id.
            if (this.veStateId > 0) {
                EffectMediaItem(it, veEffects, veStateId)
            } else {
                EffectMediaItem(it)
            }
        }
        val buzzMusic = this.buzzMusic
        val permission = BundleExtras.get<BuzzGroupPermission?>(bundle, UgcBundleKeys.Keys.permissionKey)
        val restrictBean = BundleExtras.get<PublishRestrictBean?>(bundle, UgcBundleKeys.Keys.restrictBeanKey)
        val publishPageGuide = BundleExtras.get<PublishPageGuide?>(bundle, UgcBundleKeys.Keys.guideKey)
        // Permission, restriction and guide may each be null if the bundle lacks them; the third
        // argument is always null in every builder here.
        val publishParam =
            UgcPublishPicturesParams(titleBean, permission, null, restrictBean, publishPageGuide, mediaItems, buzzMusic)
        return publishParam
    }

    /**
     * Loads the state model on the background pool, then builds media items from the model rather
     * than from the edit params, tagging them with the trace id when the bundle has one.
     */
    suspend fun UgcEditVideoParams.toVideoPublishParams(bundle: Bundle): UgcPublishVideoParams {
        // 从编辑状态存储中读取编辑器数据模型
        val stateModel = withContext(ThreadPools.background) {
            ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(veStateId)
        }
        val titleBean = BundleExtras.get<UgcTitleBean?>(bundle, UgcBundleKeys.Keys.titleBeanKey)
        // A null model, or a null result from buildMediaItems, yields an empty media list instead
        // of failing.
        val mediaItems = stateModel?.let {
            val traceParams =
                BundleExtras.get<UgcTraceParams?>(
                    bundle,
                    UgcBundleKeys.Keys.traceParamsKey
                )
            MediaItemUtils.buildMediaItems(it, traceParams?.traceId)?.map { item ->
                EffectMediaItem(item, veEffects, veStateId)
            }
        } ?: listOf<EffectMediaItem>()
        // Music is taken from the state model, so it is null whenever the model is missing.
        val buzzMusic = stateModel?.buzzMusic
        val permission = BundleExtras.get<BuzzGroupPermission?>(bundle, UgcBundleKeys.Keys.permissionKey)
        val restrictBean = BundleExtras.get<PublishRestrictBean?>(bundle, UgcBundleKeys.Keys.restrictBeanKey)
        val publishPageGuide = BundleExtras.get<PublishPageGuide?>(bundle, UgcBundleKeys.Keys.guideKey)
        val publishParam =
            UgcPublishVideoParams(titleBean, permission, null, restrictBean, publishPageGuide, mediaItems, buzzMusic)
        return publishParam
    }

    /**
     * Publishes a single cover item built from the model's cover info; a missing model gives an
     * empty list.
     */
    suspend fun UgcEditMVParams.toTemplatePublishParams(bundle: Bundle): UgcPublishTemplateParams {
        // 从编辑状态存储中读取编辑器数据模型
        val stateModel = withContext(ThreadPools.background) {
            ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(veStateId)
        }
        val titleBean = BundleExtras.get<UgcTitleBean?>(bundle, UgcBundleKeys.Keys.titleBeanKey)
        val mediaItems = stateModel?.let {
            val coverInfo = stateModel.coverInfo
            // A missing coverInfo falls back to an empty path and zero width and height rather
            // than skipping the item.
            val item = MediaItem.createFromCoverInfo(
                coverInfo?.path ?: "",
                coverInfo?.width ?: 0,
                coverInfo?.height ?: 0
            )
            listOf(EffectMediaItem(item, veEffects, veStateId))
        } ?: listOf<EffectMediaItem>()
        // Unlike the video and auto-MV builders, music here comes from the edit params, not the
        // state model.
        val buzzMusic = this.buzzMusic
        val permission = BundleExtras.get<BuzzGroupPermission?>(bundle, UgcBundleKeys.Keys.permissionKey)
        val restrictBean = BundleExtras.get<PublishRestrictBean?>(bundle, UgcBundleKeys.Keys.restrictBeanKey)
        val publishPageGuide = BundleExtras.get<PublishPageGuide?>(bundle, UgcBundleKeys.Keys.guideKey)
        val publishParam =
            UgcPublishTemplateParams(titleBean, permission, null, restrictBean, publishPageGuide, mediaItems, buzzMusic)
        return publishParam
    }

    /**
     * Same shape as the MV builder, but it builds the item through createFromCover and takes music
     * from the state model.
     */
    suspend fun UgcEditAutoMvParams.toAutoMvPublishParams(bundle: Bundle): UgcPublishAutoMvParams {
        // 从编辑状态存储中读取编辑器数据模型
        val stateModel = withContext(ThreadPools.background) {
            ClassRegistry.require(EditorStateStore::class.java, 453, 2).getModel(veStateId)
        }
        val titleBean = BundleExtras.get<UgcTitleBean?>(bundle, UgcBundleKeys.Keys.titleBeanKey)
        val mediaItems = stateModel?.let {
            val coverInfo = stateModel.coverInfo
            // Missing cover fields fall back to an empty path and zero dimensions, as in the MV
            // builder.
            val item = MediaItem.createFromCover(
                coverInfo?.path ?: "",
                coverInfo?.width ?: 0,
                coverInfo?.height ?: 0
            )
            listOf(EffectMediaItem(item, veEffects, veStateId))
        } ?: listOf<EffectMediaItem>()

        val buzzMusic = stateModel?.buzzMusic
        val permission = BundleExtras.get<BuzzGroupPermission?>(bundle, UgcBundleKeys.Keys.permissionKey)
        val restrictBean = BundleExtras.get<PublishRestrictBean?>(bundle, UgcBundleKeys.Keys.restrictBeanKey)
        val publishPageGuide = BundleExtras.get<PublishPageGuide?>(bundle, UgcBundleKeys.Keys.guideKey)
        val publishParam =
            UgcPublishAutoMvParams(titleBean, permission, null, restrictBean, publishPageGuide, mediaItems, buzzMusic)
        return publishParam
    }
}
