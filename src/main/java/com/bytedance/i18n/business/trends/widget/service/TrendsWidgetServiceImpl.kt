/*
 * Decides whether a pin-widget guide may be shown for a position and, if so, shows a guide dialog
 * through CallOfLayer and returns its outcome as a Deferred string. requestPinWidgetGuide first
 * checks shouldShowGuide, then calls showGuideAndAwait, which builds the dialog, registers a
 * CallOfLayer listener, and turns the guide view model's LiveData result into a
 * CompletableDeferred. When that result is "sys_not_respond", a second guide of type SELECT is
 * shown with no managed paths, and its result is returned instead. The only shared state here is
 * the constant position-to-paths map; each call keeps its own state in the activity's view model
 * and the listener closures.
 */
package com.bytedance.i18n.business.trends.widget.service

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.trends.settings.ITrendsSettings
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService
import com.bytedance.i18n.business.trends.widget.listener.AbstractWidgetViewListener
import com.bytedance.i18n.business.trends.widget.guide.TrendsWidgetGuideUtils
import com.bytedance.i18n.business.trends.widget.guide.TrendsWidgetGuideViewModel
import com.bytedance.i18n.business.trends.widget.guide.TrendsWidgetLocalSettings
import com.bytedance.i18n.business.trends.widget.guide.view.WidgetGuideDialog
import com.bytedance.i18n.business.trends.widget.impl.TrendsWidget
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.appwidget.local.AppWidgetLocalStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object TrendsWidgetServiceImpl : TrendsWidgetService {

    // key: position, value: paths the guide may be shown on
    @JvmField
    val showPathsByPosition = mapOf(
        "hot_topic_list" to
            listOf(
                "TrendsListFragment_legacy",
                "MultiTrendsListFragment",
                "TrendsListFragment"
            ),
        "feed_popup" to listOf(
            "PopularFeedFragment",
            "StubFeedFragment:652",
            "MultiTrendsListFragment",
            "TrendsListFragment",
            "DiscoverFragment"
        )
    )

    override fun getWidgetClassName(): String {
        return TrendsWidget::class.java.simpleName
    }

    /**
     * The remote switch for the position is checked first; an unknown position that passes it
     * always returns true.
     */
    private fun shouldShowGuide(position: String): Boolean {
        // position 对应入口未开启时 return false
        val isEnable = obtainSettings(ITrendsSettings::class)
            .trendsWidgetConfig.isEnabled(position)
        if (!isEnable) {
            return false
        }

        // Lazy, so the local store is read only by branches that test it; the fallback else branch
        // never reads it.
        val everPinedWidgets by lazy {
            AppWidgetLocalStore.getEverPinedWidgets()
                .contains(TrendsWidget::class.simpleName)
        }

        return when (position) {
            "feed_popup" -> {
                when {
                    everPinedWidgets -> false
                    // feed_popup stays off once the guide was handled, or while the local
                    // impression count is below the remote threshold; with a threshold of 3,
                    // counts 0 to 2 give false and 3 gives true.
                    TrendsWidgetGuideUtils.isGuideHandled() -> false
                    obtainLocalSettings(TrendsWidgetLocalSettings::class).impressionCount <
                            obtainSettings(ITrendsSettings::class)
                                .trendsWidgetConfig.getImpressionThreshold() -> false

                    else -> {
                        true
                    }
                }
            }

            "hot_topic_list" -> {
                // hot_topic_list returns true only after more than 14 days since it was last shown
                // there; exactly 14 days still gives false because the test is <=.
                when {
                    everPinedWidgets -> false
                    // 14 days
                    (System.currentTimeMillis() - TrendsWidgetGuideUtils.getLastShownTime("hot_topic_list") <=
                            1_209_600_000L) -> false

                    else -> {
                        true
                    }
                }
            }

            "after_privacy_popup" -> {
                // after_privacy_popup ignores guide handling and timing; only an earlier pin of
                // the widget stops it.
                everPinedWidgets.not()
            }

            else -> true
        }
    }

    // falls back to the SELECT guide when the system does not respond
    override fun requestPinWidgetGuide(
        activity: FragmentActivity,
        position: String,
        enterFrom: String?,
        categoryName: String?,
        guideType: TrendsWidgetService.PinWidgetGuideType
    ): Deferred<String> {

        // A refused check resolves at once with "guide_not_show" and never touches the UI.
        if (false == shouldShowGuide(position)) {
            return CompletableDeferred("guide_not_show")
        }

        val showPaths = showPathsByPosition
        // manage is true only for positions listed in showPathsByPosition; for other positions
        // showPaths[position] is null, which showGuideAndAwait turns into an empty list.
        val manage = showPaths.keys.contains(position)
        val result = showGuideAndAwait(
            activity,
            position,
            enterFrom,
            categoryName,
            manage,
            showPaths[position],
            guideType
        )

        // Runs in the activity's lifecycleScope, so the returned Deferred is cancelled if the
        // activity is destroyed before the guide finishes.
        return activity.lifecycleScope.async {
            val guideAwaiting = result.await()
            // Any other result, including the guide_not_show_ reasons from showGuideAndAwait, is
            // returned unchanged.
            if (guideAwaiting != "sys_not_respond") {
                guideAwaiting
            } else {
                // select
                showGuideAndAwait(
                    activity,
                    position,
                    enterFrom,
                    categoryName,
                    false,
                    emptyList(),
                    TrendsWidgetService.PinWidgetGuideType.SELECT
                ).await()
            }
        }
    }

    private fun showGuideAndAwait(
        activity: FragmentActivity,
        position: String,
        enterFrom: String?,
        categoryName: String?,
        manage: Boolean,
        showPaths: List<String>?,
        guideType: TrendsWidgetService.PinWidgetGuideType
    ): Deferred<String> {
        val result = CompletableDeferred<String>()

        activity.lifecycleScope.launch {
            // The view model is scoped to the activity, so the first guide and the SELECT fallback
            // share it under the same position key.
            val guideViewModel by activity.viewModels<TrendsWidgetGuideViewModel>()
            val resultLiveData = guideViewModel.observeGuideResult(position)

            // completes with the first non-null guide result, then stops observing
            val listener = object : Observer<String?> {
                override fun onChanged(result: String?) {
                    // Null values are skipped, so the deferred waits for a real result.
                    result ?: return
                    this@launch.run { }
                    completeWith(result)
                }

                private fun completeWith(value: String) {
                    result.complete(value)
                    resultLiveData.removeObserver(this)
                    // The fallback observes the same position, and a new LiveData observer
                    // receives the latest value, so clearing keeps it from picking up the old
                    // "sys_not_respond".
                    guideViewModel.clearGuideResult(position)
                }
            }

            val dialog = WidgetGuideDialog.Factory.create(
                manage,
                showPaths ?: emptyList(),
                position,
                enterFrom,
                categoryName,
                guideType
            )

            var showing = true
            // Reacts only to this dialog instance: onPathChanged starts observing the result once
            // the dialog lands on a path, while onPathChangedWithReason completes with the reason,
            // spaces made underscores, so "not allowed" gives "guide_not_show_not_allowed".
            CallOfLayer.addListener(object : AbstractWidgetViewListener() {
                override fun onViewDestroyed(view: CallOfLayerDialog) {
                    if (view == dialog) {
                        resultLiveData.removeObserver(listener)
                    }
                }

                override fun onPathChanged(
                    view: CallOfLayerDialog,
                    currentPath: String,
                    lastPath: String
                ) {
                    if (view == dialog) {
                        // Using the activity as owner also drops the observer when the activity is
                        // destroyed.
                        resultLiveData.observe(activity, listener)
                        CallOfLayer.removeListener(this)
                    }
                }

                override fun onPathChangedWithReason(
                    view: CallOfLayerDialog,
                    reason: String,
                    currentPath: String,
                    lastPath: String
                ) {
                    if (view == dialog) {
                        result.complete(
                            "guide_not_show_${
                                reason.replace(" ", "_")
                            }"
                        )
                        CallOfLayer.removeListener(this)
                        showing = false
                    }
                }
            })
            CallOfLayer.show(dialog)
            // If the reason callback already ran by the time show returns, showing is false and
            // the dialog is dismissed at once.
            if (!showing) {
                CallOfLayer.dismiss(dialog)
            }
        }
        // Returned at once; it completes later from one of the callbacks above.
        return result
    }
}
