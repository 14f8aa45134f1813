/*
 * When a lite VE edit succeeds, this strategy turns the edit params into picture or video publish
 * params, starts publishing and then finishes the editing activity. execute checks the result,
 * records event timing and source, optionally adds effect topics to the bundle, writes the edit
 * source and requires trace params. It then launches a main-context coroutine that branches on the
 * param type. Picture params are built directly from the edit params and bundle extras. Video
 * params come from a suspending read of the stored editor state, and both builders get the same
 * bundle that publish receives.
 */
package com.bytedance.i18n.ugc.strategy.edit.veedit

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.bean.PublishPageGuide
import com.bytedance.i18n.ugc.bean.PublishRestrictBean
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.PublishParamsService
import com.bytedance.i18n.ugc.publish.params.UgcPublishPicturesParams
import com.bytedance.i18n.ugc.publish.params.UgcPublishVideoParams
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.edit.EditStrategyBundles
import com.bytedance.i18n.ugc.utils.MediaItemUtils
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.bean.edit.IUgcEditParams
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ServiceBinding(NextStrategy::class)
public class UgcLiteEditGoToPostStrategy : NextStrategy<VEEditServiceResult> {
    /**
     * Title, permission, restriction and guide come from bundle extras and may each be null, while
     * music is taken straight from the edit params.
     */
    private fun buildPicturePublishParams(params: UgcEditPictureParams, bundle: Bundle): UgcPublishPicturesParams {
        // A non-positive veStateId means no stored state, so 0 becomes null and 7 stays 7.
        val ugcVeEditIdInVeStateStore = if (params.veStateId > 0) params.veStateId else null

        val titleBean: UgcTitleBean? = BundleExtras.get(bundle, UgcBundleKeys.Keys.titleBean)
        // Effects are only attached when the pictures have a stored VE edit state
        val mediaItems: List<EffectMediaItem> = params.pictures.map {
            if (params.veStateId > 0) {
                EffectMediaItem(it, params.veEffects, ugcVeEditIdInVeStateStore)
            } else {
                EffectMediaItem(it)
            }
        }

        val buzzMusic = params.buzzMusic

        val permission: BuzzGroupPermission? = BundleExtras.get(bundle, UgcBundleKeys.Keys.permission)
        val restrictBean: PublishRestrictBean? = BundleExtras.get(bundle, UgcBundleKeys.Keys.restrictBean)
        val guide: PublishPageGuide? = BundleExtras.get(bundle, UgcBundleKeys.Keys.guide)

        return UgcPublishPicturesParams(
            titleBean = titleBean,
            permission = permission,
            publishRestrictBean = restrictBean,
            guide = guide,
            effectMediaItems = mediaItems,
            music = buzzMusic
        )
    }


    /**
     * Returns without side effects when the result failed or carries no data.
     */
    override fun execute(activity: FragmentActivity, result: NextStrategyResult<VEEditServiceResult>, helper: EventParamHelper, bundle: Bundle) {
        if (result.isSuccess.not()) return

        val data = result.data ?: return
        val params: IUgcEditParams = data.params

        // The start mark and entry source are set on the helper before the coroutine launches, and
        // that helper is later passed to publish.
        UgcEventUtils.markElapsedTime(helper, "ugc_publish_page_enter_start_time")
        helper.put("ugc_publish_page_enter_from", "ve_lite_edit")

        // Topics come from effects that have one, skipping nulls. They are attached only when the
        // HDR setting is on; otherwise the incoming bundle is used unchanged.
        val topics = params.veEffects.mapNotNull { it.topic }
        val bundleWithTopics = if (UgcSettingsReader.isHdrEnabled) {
            EditStrategyBundles.withTopics(bundle, topics)
        } else {
            bundle
        }

        // The edit source is written to the bundle that both builders and publish will read.
        BundleExtras.put(bundleWithTopics, UgcBundleKeys.Keys.editSource, "edit")
        // Trace params are required. If they are missing, the throw happens before anything is
        // launched, so the activity is not finished.
        val traceParams = BundleExtras.get<UgcTraceParams>(bundleWithTopics, UgcBundleKeys.Keys.traceParams)
            ?: throw IllegalArgumentException()

        // GlobalScope ties this coroutine to no lifecycle, so it is not cancelled if the activity
        // goes away first.
        GlobalScope.launch(ThreadPools.getMainContext()) {
            // Any other IUgcEditParams type matches no branch: nothing is published, but the
            // activity is still finished.
            when (params) {
                is UgcEditPictureParams -> {
                    val publishParamsService = ClassRegistry.getService(PublishParamsService::class.java, 420, 2)
                    publishParamsService.publish(
                        activity,
                        traceParams,
                        buildPicturePublishParams(params, bundleWithTopics),
                        bundleWithTopics,
                        helper
                    )
                }
                is UgcEditVideoParams -> {
                    val publishParamsService = ClassRegistry.getService(PublishParamsService::class.java, 420, 2)
                    // This local shadows the edit params with the built video publish params.
                    val params = toVideoPublishParams(params, bundleWithTopics)
                    publishParamsService.publish(activity, traceParams, params, bundleWithTopics, helper)
                }
            }

            // Runs only after the publish call returns. For video, that is also after the
            // suspending state read.
            activity.finish()
        }
    }

    /**
     * Reads the editor model on the IO context. A null state yields no media items and null music.
     */
    public suspend fun toVideoPublishParams(params: UgcEditVideoParams, bundle: Bundle): UgcPublishVideoParams {
        val state = withContext(ThreadPools.getIoContext()) {
            val serviceStore = ClassRegistry.getService(EditorStateStore::class.java, 453, 2)
            serviceStore.getModel(params.veStateId)
        }

        val titleBean = BundleExtras.get<UgcTitleBean>(bundle, UgcBundleKeys.Keys.titleBean)
        val mediaItems: List<EffectMediaItem> =
            if (state == null)
                emptyList()
            else {
                val traceParams = BundleExtras.get<UgcTraceParams>(bundle, UgcBundleKeys.Keys.traceParams)
                // A missing trace id passes null here. A null result from buildMediaItems becomes
                // an empty list.
                val buzzItems = MediaItemUtils.buildMediaItems(state, traceParams?.traceId)
                buzzItems?.map {
                    // Unlike the picture path, veStateId is passed as is, without the positive
                    // check.
                    EffectMediaItem(it, params.veEffects, params.veStateId)
                } ?: emptyList()
            }

        val buzzMusic = state?.backgroundMusic

        val permission: BuzzGroupPermission? = BundleExtras.get(bundle, UgcBundleKeys.Keys.permission)
        val restrictBean: PublishRestrictBean? = BundleExtras.get(bundle, UgcBundleKeys.Keys.restrictBean)
        val guide: PublishPageGuide? = BundleExtras.get(bundle, UgcBundleKeys.Keys.guide)

        return UgcPublishVideoParams(
            titleBean = titleBean,
            permission = permission,
            publishRestrictBean = restrictBean,
            guide = guide,
            effectMediaItems = mediaItems,
            music = buzzMusic
        )
    }
}
