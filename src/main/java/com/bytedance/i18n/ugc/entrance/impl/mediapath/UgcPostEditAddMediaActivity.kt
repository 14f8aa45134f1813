/*
 * Hosts a media chooser fragment for picking media to add while editing a post, built from options
 * passed by createIntent. onCreate copies the incoming options, recomputes mix-select mode, adds
 * the fragment and then registers for UgcFinishEvent, so a global finish event closes this screen.
 * finish plays the exit animation and unregisters that listener. If the activity is recreated from
 * saved state or started without options, it closes straight away instead of building the chooser.
 */
package com.bytedance.i18n.ugc.entrance.impl.mediapath

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.mediachooser.MediaChooserFragmentProvider
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.article.ugc.event.UgcFinishEvent
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.bean.passthrough.getPassThroughParam
import com.ss.android.article.ugc.bean.passthrough.putPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.updatePassThroughParam
import com.ss.android.article.ugc.service.UgcServiceProvider
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * source: chooser and edit
 */
class UgcPostEditAddMediaActivity : AbsUgcActivity() {

    /**
     * Registered at the end of onCreate only after the chooser fragment is added, and unregistered
     * in finish, so any dispatch of UgcFinishEvent while this screen is open closes it.
     */
    private val finishListener = object : HeloActionConsumer<UgcFinishEvent>() {
        override fun onAction(action: UgcFinishEvent) {
            finish()
        }
    }

    override fun finish() {
        super.finish()

        // Runs on every finish path, including the early exits in onCreate that return before the
        // listener is registered.
        overridePendingTransition(R.anim.bp, R.anim.ak)
        GlobalActions.getGlobalDispatcher().unregister(UgcFinishEvent::class.java, finishListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance does not rebuild the chooser; it closes and returns before any
        // layout, fragment or listener setup.
        if (savedInstanceState != null) {
            finish()
            return
        }
        overridePendingTransition(R.anim.ah, R.anim.bp)
        setContentView(R.layout.ugc_entrance_activity_ugc_post_edit_add_media)

        // The key must match the one written by createIntent, which also sets the class loader
        // needed to unparcel this extra.
        val options = intent.getParcelableExtra<MediaChooserOptions>(
            "media_chooser_options"
        )
        if (options != null) {
            val mediaChooserFragmentProvider =
                ClassRegistry.require(MediaChooserFragmentProvider::class.java, 367, 2)
            // Every field is copied from the incoming options except mix-select mode, which is
            // recomputed. It is true only if mixing is enabled in settings, the preselected-media
            // pass-through flag is not true, and smart topics are supported. For example, if the
            // flag is true, the mode is false whatever the other two return.
            val mediaChooserOptions = MediaChooserOptions(
                mPickupOptions = options.pickUpOptionList,
                mNeedAllBucket = options.isNeedAllBucket,
                mSelectedFiles = options.selectedFiles,
                mEnablePhotoQuality = options.isEnablePhotoQuality,
                mShouldPageStay = options.isShouldPageStay,
                mShowActionBar = options.isShowActionBar,
                mCanPreview = options.isCanPreview,
                mSelectStyle = options.selectStyle,
                mIsDarkMode = options.isDarkMode,
                mEnableSmartTopicProcess = options.isEnableSmartTopicProcess,
                mShowDraftButton = options.isShowDraftButton,
                mShowMixSelectMode = UgcSettings
                    .isMixEnabled() && getPassThroughParam<Boolean>(UgcBundleKeys.preselectedMediaKey) != true && ClassRegistry.require(UgcServiceProvider::class.java, 4, 2)
                    .isSmartTopicSupported()
            )
            // Both rects are empty, so the chooser gets zero-sized bounds.
            val params = MediaChooserUIParams(Rect(), Rect())
            // The chooser gets this screen's event helper and a strategy class given by its fully
            // qualified name as a string.
            val fragment = mediaChooserFragmentProvider.createFragment(
                mediaChooserOptions,
                params,
                eventParamHelper,
                "com.bytedance.i18n.ugc.strategy.mediapath.PostEditChooseAndEditMediaStrategy",
                false
            )
            // Added under tag "mc_fragment" into fragment_container from the layout just set.
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                fragment,
                "mc_fragment"
            ).commit()

            // reset the preselected media flag
            updatePassThroughParam(UgcBundleKeys.preselectedMediaKey, null)
        } else {
            // Without options there is nothing to show, so it closes before registering the finish
            // listener.
            finish()
            return
        }

        GlobalActions.getGlobalDispatcher()
            .register(UgcFinishEvent::class.java, finishListener)
    }

    override fun onStop() {
        super.onStop()

        // Only on API 21 and above, and only when EnterTransitionCrashOptimizer has a context. Any
        // throwable from the dispatch is discarded, so onStop always completes.
        if (Build.VERSION.SDK_INT >= 21 && EnterTransitionCrashOptimizer.getContext() != null) {
            // run pending pre-draw callbacks once while stopping
            try {
                window?.decorView?.viewTreeObserver?.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    companion object {
        /**
         * Packs everything onCreate reads: the chooser options under "media_chooser_options", the
         * event helper, and the pass-through bundle that getPassThroughParam and
         * updatePassThroughParam use later.
         */
        fun createIntent(
            context: Context,
            mediaChooserOptions: MediaChooserOptions,
            passThroughBundle: Bundle,
            helper: EventParamHelper
        ): Intent {
            val intent = Intent(context, UgcPostEditAddMediaActivity::class.java)
            intent.putExtra("media_chooser_options", mediaChooserOptions)
            intent.setExtrasClassLoader(mediaChooserOptions.javaClass.classLoader)
            EventLogger.putEventHelper(intent, helper)

            intent.putPassThroughBundle(passThroughBundle)

            return intent
        }
    }
}
