package com.bytedance.mediachooser.view

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.bool.toInt
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.strategy.StrategyHolder
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.SelectionEvent
import com.bytedance.mediachooser.model.VideoInfo2
import com.bytedance.mediachooser.utils.MediaClickTracker
import com.bytedance.mediachooser.utils.loadMedia
import com.bytedance.mediachooser.utils.mediaClassOf
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.draft.DraftService
import com.ss.android.buzz.event.sendEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaChooserFragment {

    fun onChooseFinished(
        resultCode: Int,
        result: List<MediaInfo2>,
        nextStrategyClassNameFormButton: String?,
        done: Boolean
    ) {
        lifecycleScope.launch {
            // If the activity is gone, nothing is sent, handed on or deleted.
            val hostActivity = activity ?: return@launch
            // Without a controller the chooser is closed, and no event or result is produced.
            val controller = mediaChooserController ?: run {
                finishWithoutController()
                return@launch
            }
            val pickUpOption = controller.pickUpOption
            var imageCount = 0
            var videoCount = 0
            var otherCount = 0
            val mediaTypeName = pickUpOption?.type?.name ?: "null"
            // The counts are tallied while walking the list; onEach returns the same list, so
            // selectedList holds the same items as result.
            val selectedList = withContext(ThreadPools.io()) {
                result.onEach { item ->
                    when (item) {
                        is ImageInfo2 -> imageCount++
                        is VideoInfo2 -> videoCount++
                        else -> otherCount++
                    }
                }
            }
            val traceId = traceParams?.traceId
            val enterFrom = traceParams?.enterFrom
            val entranceTab = traceParams?.ugcType?.toEntranceTab()
            sendEvent(
                SelectionEvent(
                    traceId ?: "null",
                    mapStrategyCode(resultCode),
                    mediaTypeName,
                    controller.sourceTab,
                    selectedList.size,
                    controller.sourcePosition,
                    controller.sourceCategory,
                    otherCount,
                    if (controller.editedCount == 0) 1 else 0,
                    controller.editedCount,
                    imageCount,
                    videoCount
                )
            )

            val passThroughBundle = getPassThroughBundle(this@MediaChooserFragment)
            // A strategy name passed from the button takes precedence over nextStrategyName.
            val nextStrategyClassName = nextStrategyClassNameFormButton ?: nextStrategyName
            // When not done, the next strategy receives the result code with a null result.
            if (!done) {
                // A missing activity is reported to the exception monitor rather than thrown.
                activity?.let { act ->
                    StrategyHolder.findNextStrategy<MediaChooserResult>(nextStrategyClassName).execute(
                        act, NextStrategyResult<MediaChooserResult>(resultCode, null),
                        mEventParamHelper, passThroughBundle)
                } ?: UgcDependencies.DependencyProvider.get().exceptionMonitor().report(IllegalStateException("no act"))
            } else {
                // The media counts as local whenever a pending selectedUri exists.
                val local = selectedUri != null
                // An empty selection still builds a result and forwards it, but skips click
                // tracking, saving and auto MV.
                if (selectedList.isEmpty()) {
                    val result = MediaChooserResult(
                        loadMedia(this@MediaChooserFragment, selectedList, traceParams?.enterFrom, local)
                    )
                    activity?.let { act ->
                        StrategyHolder.findNextStrategy<MediaChooserResult>(nextStrategyClassName).execute(
                            act, NextStrategyResult(resultCode, result),
                            mEventParamHelper, passThroughBundle)
                    } ?: UgcDependencies.DependencyProvider.get().exceptionMonitor().report(IllegalStateException("no act"))
                } else {
                    // Click tracking happens only on RESULT_OK, and the first item's type decides
                    // between the video and image variant.
                    if (resultCode == Activity.RESULT_OK) {
                        eventParamHelper.putParam("media_class_makeup", mediaClassOf(selectedList).type)
                        val first = selectedList.first()
                        if (first is VideoInfo2) {
                            MediaClickTracker.trackMediaClick(
                                hostActivity,
                                traceId,
                                entranceTab,
                                enterFrom,
                                selectedList.size,
                                first.duration,
                                traceParams?.categoryName ?: "",
                                "all",
                                eventParamHelper.param("click_from"),
                                eventParamHelper = eventParamHelper
                            )
                        } else if (first is ImageInfo2) {
                            // maxCount comes from the first ImagePickUpOption in the config.
                            val maxCount = chooserConfig.pickUpOptions
                                .filter { it is ImagePickUpOption }
                                .firstOrNull()?.maxCount
                            // Whether the selection reached the image limit
                            val reachLimit = maxCount?.let { selectedList.size == it }
                            // Images carry no duration, so 0L is passed.
                            MediaClickTracker.trackMediaClick(
                                hostActivity,
                                traceId,
                                entranceTab,
                                enterFrom,
                                selectedList.size,
                                0L,
                                traceParams?.categoryName ?: "",
                                "all",
                                eventParamHelper.param("click_from"),
                                maxCount,
                                reachLimit?.toInt(),
                                eventParamHelper.param("is_force_choose_photo")?.toInt(),
                                eventParamHelper
                            )
                        }
                    }
                    val result = MediaChooserResult(
                        loadMedia(this@MediaChooserFragment, selectedList, traceParams?.enterFrom, local)
                    )
                    saveResult(
                        enterFrom,
                        result
                    )
                    // Auto MV is started here unless the next step is already the auto-MV
                    // strategy.
                    if (chooserConfig.autoMvEnabled &&
                        nextStrategyClassName != "com.bytedance.i18n.ugc.strategy.mediachooser.VeServiceImplMediaChooserStepToAutoMVStrategy"
                    ) {
                        playAutoMv(result.items)
                    }
                    activity?.let { act ->
                        StrategyHolder.findNextStrategy<MediaChooserResult>(nextStrategyClassName).execute(
                            act, NextStrategyResult(resultCode, result),
                            mEventParamHelper, passThroughBundle)
                    } ?: UgcDependencies.DependencyProvider.get().exceptionMonitor().report(IllegalStateException("no act"))
                }
            }

            // The pending media entry is no longer needed once the result has been handed on
            selectedUri?.let { uri ->
                try {
                    // Runs after the result has been handed on in every branch. selectedUri is
                    // cleared only when the delete does not throw, so a failed delete leaves it
                    // set.
                    hostActivity.contentResolver.delete(uri, null, null)
                    selectedUri = null
                } catch (e: Exception) {
                    logException(CoreUtils.logger, e)
                }
            }
        }
    }

    fun runIfHasDraft(callback: () -> Unit) {
        lifecycleScope.launch {
            // allow is true only when there is at least one draft.
            val allow = ClassRegistry.getService(DraftService::class.java, 416, 2).draftCount()
                .takeIf { it > 0 } != null
            withContext(ThreadPools.main()) {
                // The callback runs on the main thread and only when a draft exists.
                if (allow) callback()
            }
        }
    }
}
