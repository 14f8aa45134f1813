/*
 * Finishes a media pick and hands the result on. It counts picked pictures, videos and other items
 * on a worker dispatcher, then posts a ChooseDoneEvent built from those counts and view-model
 * stats. It then runs a NextStrategy chosen by class name. When done is false, the strategy gets
 * only the result code; otherwise the selection goes through MediaChooserUtils.resolveSelection
 * and is passed on as a MediaChooserResult. Each path that reaches a strategy ends with cleanup,
 * which deletes the fragment's pending Uri.
 */
package com.bytedance.mediachooser.view

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.model.ChooseDoneEvent
import com.bytedance.mediachooser.model.MediaChooserMedia
import com.bytedance.mediachooser.model.PictureMediaItem
import com.bytedance.mediachooser.model.VideoMediaItem
import com.bytedance.mediachooser.utils.MediaChooserTracker
import com.bytedance.mediachooser.utils.MediaChooserUtils
import com.ss.android.article.ugc.bean.passthrough.PassThroughHelper
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.utils.CrashReporter
import kotlinx.coroutines.withContext

final class ChooseDoneSuspendLambda {

    constructor(
        fragment: BuzzMediaChooserFragment,
        resultCode: Int,
        result: List<MediaChooserMedia>,
        done: Boolean,
    ) {
        this.fragment = fragment
        this.resultCode = resultCode
        this.result = result
        this.done = done
    }

    /**
     * Inputs fixed at construction; resultCode is passed unchanged to the next strategy and gates
     * selection tracking.
     */
    private val fragment: BuzzMediaChooserFragment
    private val resultCode: Int
    private val result: List<MediaChooserMedia>
    private val done: Boolean

    /**
     * Returns without doing anything if the fragment has no activity, and closes the fragment if
     * it has no view model; neither case posts an event or runs cleanup.
     */
    suspend operator fun invoke() {
        val fragment = this.fragment
        val activity = fragment.getActivity() ?: return
        val viewModel = BuzzMediaChooserFragment.getViewModel(fragment)
        if (viewModel == null) {
            BuzzMediaChooserFragment.closeFragment(fragment)
            return
        }
        val pickUpOption = viewModel.pickUpOption()
        var imageCount = 0
        var videoCount = 0
        var otherCount = 0
        var codeName = resultCode
        val pickUpType = pickUpOption?.chooserType()?.name
        // onEach returns the same list, so list starts as result; the three counters are captured
        // by the lambda and read only after withContext returns.
        var list = withContext(ThreadPoolHelper.get()) {
            result.onEach { media ->
                when (media) {
                    is PictureMediaItem -> imageCount++
                    is VideoMediaItem -> videoCount++
                    else -> otherCount++
                }
            }
        }

        val uGCTraceParams = BuzzMediaChooserFragment.getTraceParams(fragment)
        val traceStr = uGCTraceParams?.traceId()
        val from = BuzzMediaChooserFragment.getTraceParams(fragment)?.enterFrom()
        val source = BuzzMediaChooserFragment.getTraceParams(fragment)?.ugcType()?.toEntranceTab()
        // Missing trace or pick-up values become the literal string "null"; the preview flag
        // argument is 1 when previewCount is 0, otherwise 0.
        val chooseDoneEvent = ChooseDoneEvent(
            traceStr ?: "null",
            BuzzMediaChooserFragment.resultNameOf(fragment, codeName),
            pickUpType ?: "null",
            viewModel.chooserSource(),
            list.size,
            viewModel.maxSelectCount(),
            viewModel.albumSwitchCount(),
            otherCount,
            if (viewModel.previewCount() == 0) 1 else 0,
            viewModel.previewCount(),
            imageCount,
            videoCount
        )
        BuzzEventBus.post(chooseDoneEvent)
        val passThrough = PassThroughHelper.getBundle(fragment)

        // With done false, the strategy receives the result code and a null payload, and the
        // selection is never resolved.
        if (!done) {
            val act = fragment.getActivity()
            if (act != null) {
                val nextStrategy = findStrategy(BuzzMediaChooserFragment.getNextStrategyClassName(fragment))
                nextStrategy.execute(
                    act,
                    NextStrategyResult(codeName, null),
                    BuzzMediaChooserFragment.getEventParamHelper(fragment),
                    passThrough
                )
            } else {
                // The activity can be gone by now even though it was present at the start; the
                // error is reported and cleanup still runs with the activity captured earlier.
                UgcDependencies.get().errorReporter().report(IllegalStateException("no act"))
            }
            cleanup(activity)
            return
        }
        // Read before cleanup, which clears the pending Uri.
        val isPendingUri = BuzzMediaChooserFragment.getPendingUri(fragment) != null
        // An empty selection is still passed to resolveSelection, together with whether a pending
        // Uri exists.
        if (list.isEmpty()) {
            list = MediaChooserUtils.resolveSelection(
                fragment, list, BuzzMediaChooserFragment.getTraceParams(fragment)?.enterFrom(), isPendingUri
            )
        } else {
            // Tracking happens only when resultCode is -1 and the first item is a video or
            // picture. It records the first video's duration, or 0 for a picture. Any other first
            // item skips tracking, but the list is still resolved.
            if (codeName == -1) {
                val media = list.first()
                when (media) {
                    is VideoMediaItem -> {
                        MediaChooserTracker.trackMediaSelected(
                            activity, traceStr, source, from, list.size,
                            media.duration(), BuzzMediaChooserFragment.getTraceParams(fragment)?.categoryName() ?: ""
                        )
                    }
                    is PictureMediaItem -> {
                        MediaChooserTracker.trackMediaSelected(
                            activity, traceStr, source, from, list.size,
                            0L, BuzzMediaChooserFragment.getTraceParams(fragment)?.categoryName() ?: ""
                        )
                    }
                }
            }
            list = MediaChooserUtils.resolveSelection(
                fragment, list, BuzzMediaChooserFragment.getTraceParams(fragment)?.enterFrom(), isPendingUri
            )
        }
        val passInputs = MediaChooserResult(list)
        val act = fragment.getActivity()
        if (act != null) {
            val nextStrategy: NextStrategy<MediaChooserResult> = findStrategy(
                BuzzMediaChooserFragment.getNextStrategyClassName(fragment)
            )
            nextStrategy.execute(
                act,
                NextStrategyResult(codeName, passInputs),
                BuzzMediaChooserFragment.getEventParamHelper(fragment),
                passThrough
            )
        } else {
            UgcDependencies.get().errorReporter().report(IllegalStateException("no act"))
        }
        // Runs whether or not the strategy ran.
        cleanup(activity)
    }

    // GetResultStrategy is created directly; any other name is looked up among the registered strategies.
    private fun findStrategy(className: String?): NextStrategy<MediaChooserResult> {
        // A null className never matches here, falls through to the lookup and throws there unless
        // some strategy's class name matches.
        if (className == GetResultStrategy::class.java.name) {
            // A new anonymous subclass is created on every call.
            return object : GetResultStrategy<MediaChooserResult>() {}
        }
        // Picks the first registered NextStrategy whose runtime class name equals className. If
        // none match, it throws IllegalArgumentException naming the result type and className.
        val nextStrategyClass = ServiceLocator
            .getAllImplInMap(NextStrategy::class.java)
            .values
            .asSequence()
            .firstOrNull { it.javaClass.name == className } as? NextStrategy<MediaChooserResult>
            ?: throw IllegalArgumentException("${MediaChooserResult::class}; $className")

        return nextStrategyClass
    }

    // Removes the pending content Uri, if any, and forgets it.
    private fun cleanup(activity: FragmentActivity) {
        val mPendingUri = BuzzMediaChooserFragment.getPendingUri(fragment)
        if (mPendingUri != null) {
            // If delete throws, setPendingUri is skipped, so the Uri stays set. The exception is
            // reported and not rethrown.
            try {
                activity.getContentResolver().delete(mPendingUri, null, null)
                BuzzMediaChooserFragment.setPendingUri(fragment, null)
            } catch (e: Exception) {
                CrashReporter.report(e)
            }
        }
    }
}
