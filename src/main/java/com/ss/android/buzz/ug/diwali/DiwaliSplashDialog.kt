/*
 * Shows a Lottie fireworks popup as a layer, loading the animation in onCreate and playing it once
 * the view is ready. onCreate creates a CompletableDeferred and starts reading data.json from the
 * ConfigDecoder resource directory. onViewReady launches a coroutine that awaits that deferred, so
 * onCreate must run first for the composition to be applied. Every load failure completes the
 * deferred with null, so the coroutine goes on and plays without a composition instead of waiting.
 * Once playback starts, the show time is stored in local settings and a show event is sent.
 */
package com.ss.android.buzz.ug.diwali

import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.OnCompositionLoadedListener
import com.bytedance.i18n.business.framework.services.api.time.TimeIntervalChecker
import com.bytedance.i18n.business.helolayer.service.view.BaseLayerView
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.growth.events.DiwaliEvents
import com.ss.android.buzz.ug.settings.IDiwaliLocalSettings
import com.ss.android.buzz.ug.settings.IDiwaliSettings
import kotlinx.android.synthetic.main.diwali_dialog_diwali_pop_window.*
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import java.io.File

class DiwaliSplashDialog : BaseLayerView() {
    /**
     * Layer config with both isManaged and ignoreLimit set to true.
     */
    class DiwaliPopupConfig : DialogConfig {
        override val isManaged: Boolean = true
        override val ignoreLimit: Boolean = true
    }

    /**
     * Passes Lottie's load callback result into the deferred, including a null composition.
     */
    class CompositionLoadListener(
        private val fileName: String,
        private val deferred: CompletableDeferred<LottieComposition?>?
    ) : OnCompositionLoadedListener {
        override fun onCompositionLoaded(composition: LottieComposition?) {
            deferred?.complete(composition)
        }
    }

    /**
     * Created in onCreate and completed by loadComposition or its listener; stays null if onCreate
     * has not run, and then no composition is applied.
     */
    private var compositionDeferred: CompletableDeferred<LottieComposition?>? = null

    override val fragmentNames: List<String> = listOf(
        "PopularFeedFragment",
        "FollowFeedFragment",
        "NearbyFeedFragment",
        "NotificationFragment",
        "ProfileFragment",
        "MessageFragment",
        "DiscoverFragment",
        "DetailContentFragment"
    )
    override val priority: Int = 134

    override val layoutRes: Int
        get() = R.layout.diwali_dialog_diwali_pop_window
    override val dialogTag: String
        get() = "DiwaliSplashDialog"
    override var config: DialogConfig = DiwaliPopupConfig()

    override fun isLayerVisible(): Boolean {
        return true
    }

    /**
     * Writes the current time from the registered TimeIntervalChecker into the Diwali local
     * settings, marking when the popup was last shown.
     */
    private fun saveLastShowTime() {
        obtainLocalSettings(IDiwaliLocalSettings::class).diwaliFireworkLastShow =
            ClassRegistry.require(
                TimeIntervalChecker::class.java,
                76,
                1
            ).currentTime()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        compositionDeferred = CompletableDeferred()
        loadComposition(compositionDeferred, "data.json")
    }

    override fun onViewReady(view: View) {
        // Close button: logs a shut event, then dismisses without waiting for saved state.
        diwali_splash_close
            .setOnClickListener {
                sendEvent(
                    event = DiwaliEvents.DiwaliSplashShutEvent()
                )
                dismissAllowingStateLoss()
            }
        // Tapping the animation opens the configured landing URL when one is set, then logs a
        // click and dismisses in either case.
        diwali_splash_lottie
            .setOnClickListener {
                obtainSettings(IDiwaliSettings::class).diwaliConfig.landingUrl?.let {
                    openUrlInContext(
                        CoreUtils.urlBuilder.parse(it)
                            .build(),
                        context
                    )
                }
                sendEvent(
                    event = DiwaliEvents.DiwaliSplashClickEvent()
                )
                dismissAllowingStateLoss()
            }
        // The coroutine suspends on the deferred, so the show time and show event are recorded
        // only after loading finishes or fails.
        launch {
            val imageDir = ClassRegistry.require(
                ConfigDecoder::class.java,
                567,
                2
            )
                .getResourceDir() + "/images"
            diwali_splash_lottie
                .setImageAssetDelegate(
                    DiwaliImageAssetDelegate(imageDir)
                )
            // A null result leaves the view without a new composition, but loop and play still
            // run.
            compositionDeferred?.await()?.let {
                diwali_splash_lottie
                    .setComposition(it)
            }
            diwali_splash_lottie
                .loop(true)
            diwali_splash_lottie
                .playAnimation()
            saveLastShowTime()
            sendEvent(
                event =
                DiwaliEvents.DiwaliSplashShowEvent()
            )
        }
    }

    private fun loadComposition(
        deferred: CompletableDeferred<LottieComposition?>?,
        fileName: String
    ) {
        // Without a context nothing is loaded and the deferred is completed with null.
        if (context == null) deferred?.complete(null)
        context?.run {
            try {
                val animationFile = File(
                    ClassRegistry.require(
                        ConfigDecoder::class.java,
                        567,
                        2
                    ).getResourceDir(),
                    fileName
                )
                // A missing file completes with null at once, so the coroutine in onViewReady is
                // not left waiting.
                if (animationFile.exists()) {
                    LottieComposition.Factory.fromInputStream(
                        animationFile.inputStream(),
                        CompositionLoadListener(fileName, deferred)
                    )
                } else {
                    deferred?.complete(null)
                }
            } catch (e: Exception) {
                CoreUtils.defaultLogger.logException(e, true)
                deferred?.complete(null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
