/*
 * Sends the next step after the media chooser returns. It reads the trace params from the
 * pass-through bundle and may send a UgcEvent. For a successful, non-empty result whose challenge
 * matches isSong, it remaps the UgcType from the kind of the first item and whether VeMaker is
 * usable, then writes the new trace params back into the bundle. It then maps the final UgcType to
 * one registered NextStrategy, looked up by class name on a background coroutine, and hands it the
 * same activity, result, event params and bundle. Every other case ends by finishing the activity.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.mediaedit.noop.EffectManagerProvider
import com.bytedance.i18n.mediaedit.noop.MediaEditConfig
import com.bytedance.i18n.sdk.context.AbTestKeys
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.get
import com.ss.android.article.ugc.bean.bundle.set
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Picks the next strategy from the UgcType and the kind of the first chosen item.
 */
@ServiceBinding(value = NextStrategy::class)
class UgcMediaChooserNextStepStrategy : NextStrategy<MediaChooserResult> {

    /**
     * Both the A/B key and the Lynx VeMaker setting must be on to return false here. The checks
     * short-circuit, so the install check and the effect-manager support check run only when the
     * earlier checks pass.
     */
    private fun isVeMakerEnabled(): Boolean {
        if (ClassRegistry.require(AbTestKeys::class.java, 42, 1).isEnabled() && UgcSettings.holder.isLynxVeMakerEnabled()) {
            return false
        }
        if (!DynamicInstaller.isFeatureInstalledWithDependencies("ugc_vemaker")) {
            return false
        }
        return ClassRegistry.require(EffectManagerProvider::class.java, 8, 2).supports(MediaEditConfig)
    }

    /**
     * The outcome is one of three: delegate to another strategy and return, return with no action,
     * or fall through to activity.finish().
     */
    override fun execute(activity: FragmentActivity, result: NextStrategyResult<MediaChooserResult>, eventParamHelper: EventParamHelper, passThroughBundle: Bundle) {

        // This is checked before the result is inspected, so a bundle without trace params throws
        // even for failed or empty results.
        val ugcTraceParams = passThroughBundle.get(UgcBundleKeys.keys.traceParams)
                ?: throw IllegalArgumentException("no_trace")

        // The event is sent whenever the code is 0, whatever happens later in this method.
        if (result.resultCode == 0) {
            ClassRegistry.require(UgcEventSender::class.java, 456, 1).sendEvent(
                    UgcEvent(
                            2,
                            traceId = ugcTraceParams.traceId,
                            channel = passThroughBundle.get(UgcBundleKeys.keys.uploadDoneChannel),
                            ugcType = ugcTraceParams.ugcType
                    )
            )
        }

        var actualUgcTraceParams: UgcTraceParams? = null

        val chooserResult = result.data
        // If the result failed, has null data, or has a null or empty items list, the code skips
        // to the finish() fallback at the end.
        if (result.isSuccess && chooserResult != null) {
            val resultItems = chooserResult.items
            if (!resultItems.isNullOrEmpty()) {

                // This returns true for a challenge of type "sticker" with no setting check, or
                // for type "song" only when the music-attach setting is on. Any other or missing
                // challenge gives false.
                fun isSong(): Boolean {
                    val buzzChallenge: BuzzChallenge? = passThroughBundle.get(UgcBundleKeys.keys.challenge)
                    if (buzzChallenge?.type == "sticker") {
                        return true
                    }
                    val songChallenge: BuzzChallenge? = passThroughBundle.get(UgcBundleKeys.keys.challenge)
                    if (songChallenge?.type == "song" && UgcSettings.holder.isVeMakerWithMusicAttchEnabled()) {
                        return true
                    }
                    return false
                }
                if (isSong()) {

                    val veMakerPickerEnabled = isVeMakerEnabled()

                    // Only the first chosen item decides the type, even when several items were
                    // picked.
                    val firstItem = resultItems[0]

                    // Example: a picture item with VeMaker usable gives VE_PICTURE_SHOOT, and
                    // without VeMaker it gives IMAGE_GALLERY. An item that is neither a picture
                    // nor a video returns from execute without finishing the activity or
                    // delegating.
                    val type = when(firstItem) {
                        is MediaChooserPictureResultItem -> {

                            if (veMakerPickerEnabled) {
                                UgcType.VE_PICTURE_SHOOT
                            } else {
                                UgcType.IMAGE_GALLERY
                            }
                        }
                        is MediaChooserVideoResultItem -> {
                            if (veMakerPickerEnabled) {
                                UgcType.VE_VIDEO_SHOOT
                            } else {
                                UgcType.VIDEO_GALLERY
                            }
                        }
                        else -> return
                    }
                    actualUgcTraceParams = ugcTraceParams.copy(ugcType = type)
                    // The copy is written back into the bundle so the delegated strategy reads the
                    // remapped ugcType. UgcVideoPickFragmentNextStepStrategy, for example, reads
                    // traceParams from this bundle.
                    passThroughBundle[UgcBundleKeys.keys.traceParams] = actualUgcTraceParams!!
                    // Both event keys get the same publishType value of the remapped params.
                    eventParamHelper.put("publish_type", actualUgcTraceParams!!.publishType)
                    eventParamHelper.put("ugc_publish_type", actualUgcTraceParams!!.publishType)
                }

                // Example: when isSong is false and the incoming type is VIDEO_GALLERY, actualType
                // stays VIDEO_GALLERY, and UgcVideoPickFragmentNextStepStrategy is chosen below.
                val actualType = actualUgcTraceParams?.ugcType ?: ugcTraceParams.ugcType

                // The lookup and the delegated execute both run on the background dispatcher, not
                // on the caller's thread.
                GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
                    var className: String? = null
                    // Both VE types map to the same VeMaker strategy. Any type other than these
                    // four ends the coroutine silently, and the activity is not finished.
                    when (actualType) {
                        UgcType.IMAGE_GALLERY -> {
                            className = "com.bytedance.i18n.ugc.strategy.mediachooser.HeloUgcImageChooserNextStepStrategy"
                        }
                        UgcType.VIDEO_GALLERY -> {
                            className = "com.bytedance.i18n.ugc.strategy.mediachooser.UgcVideoPickFragmentNextStepStrategy"
                        }
                        UgcType.VE_PICTURE_SHOOT -> {
                            className = "com.bytedance.i18n.ugc.strategy.mediachooser.VeMakerServiceImplMediaChooserNextStep"
                        }
                        UgcType.VE_VIDEO_SHOOT -> {
                            className = "com.bytedance.i18n.ugc.strategy.mediachooser.VeMakerServiceImplMediaChooserNextStep"
                        }
                        else -> return@launch
                    }
                    // Look up the registered strategy whose class name matches
                    val strategy: NextStrategy<MediaChooserResult> = if (GetResultStrategy::class.java.name != className) {
                        // This scans every registered NextStrategy and picks the first whose
                        // runtime class name equals className. If none matches or the cast fails,
                        // it throws, with both the result class and the name in the message.
                        ClassRegistry.getAll(NextStrategy::class.java, 10, 29).asSequence()
                                .firstOrNull { it.javaClass.name == className } as? NextStrategy<MediaChooserResult>
                                ?: throw IllegalArgumentException("${MediaChooserResult::class}; $className")
                    } else {
                        object : GetResultStrategy<MediaChooserResult>() {}
                    }
                    strategy.execute(activity, result, eventParamHelper, passThroughBundle)
                }
                // Returning here skips the finish() fallback, because the chosen strategy now
                // handles the result.
                return
            }
        }

        // fallback, 发送 finish，退出 chooser。
        activity.finish()
    }
}
