/*
 * Entrance screen that hosts UgcPagerEntranceFragment. It is started by launchWithTrace with trace
 * params, or sent publish params by launchWithPublishParams, which onNewIntent forwards to the
 * fragment. onCreate requires the trace params and stores them in this activity and its view
 * model. It then preloads effect resources and marks UGC as opened. On back press the fragment
 * gets the first chance; if it does not consume the press, an exit event tagged with the trace id
 * and send channel is sent before the default back handling.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams
import com.bytedance.i18n.ugc.event.UgcEvent
import com.bytedance.i18n.ugc.event.UgcEventSender
import com.bytedance.i18n.ugc.entrance.impl.viewmodel.UgcEntranceViewModel
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.ss.android.application.ugc.UploadDoneEvent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.application.ugc.df.effect.EffectResourceSource
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.base.page.UgcPage
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extras.getExtra
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.article.ugc.bean.passthrough.putPassThroughBundle
import com.ss.android.article.ugc.util.UgcActivityUtils
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * entrance activity which with view page tabs
 */
class UgcPagerEntranceActivity : AbsUgcActivity(), UgcPage {

    /**
     * Assigned at the start of onCreate from the intent and read in onBackPressed.
     */
    lateinit var traceParams: UgcTraceParams

    override fun getPageName(): String {
        return "pager_entrance_activity"
    }

    override fun finish() {
        super.finish()

        UgcActivityUtils.applyFinishAnimation(this)
    }

    override fun onBackPressed() {
        // While state is saved or the manager is destroyed, the back press is ignored entirely: no
        // event is sent and the activity stays.
        if (supportFragmentManager.isStateSaved || supportFragmentManager.isDestroyed)
            return

        val baseFragment: UgcBaseFragment? =
            supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment) as? UgcPagerEntranceFragment
        // The event and default back handling happen only when there is no fragment, or when the
        // fragment returns false.
        if (baseFragment == null || !baseFragment.onBackPressed()) {
            // main fragment handle this first
            val channel: UploadDoneEvent.UploadDoneSendChannel? = getPassThroughBundle().getExtra(
                UgcBundleKeys.sendChannelKey
            )
            // The send channel comes from the pass-through bundle and may be null; the event uses
            // code 2.
            ClassRegistry.require(UgcEventSender::class.java, 456, 1).send(
                UgcEvent(
                    2,
                    traceParams.traceId,
                    channel = channel,
                    ugcType = traceParams.ugcType
                )
            )
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // launchWithTrace always supplies this extra; without it startup throws.
        val intentParams = intent.getParcelableExtra<UgcTraceParams>("trace_params")
        if (intentParams == null) {
            // 参数非法
            throw RuntimeException()
        }

        traceParams = intentParams
        // Done before super.onCreate, so the view model already holds the trace params while
        // super.onCreate runs.
        ViewModelProvider(this).get(UgcEntranceViewModel::class.java).apply {
            setTraceParams(intentParams)
        }
        super.onCreate(savedInstanceState)
        // traceParams and the view model are already set here, so a restored instance still has
        // them while it finishes.
        if (savedInstanceState != null) {
            finish()
            return
        }
        setContentView(R.layout.ugc_entrance_activity_pager_entrance)

        ClassRegistry.require(EffectResourceSource::class.java, 353, 2).getResourceProvider().preload()

        // The flag is written only when it is currently false.
        if (!obtainLocalSettings(IUgcLocalSettings::class).getIsUGCOpened()) {
            obtainLocalSettings(IUgcLocalSettings::class).setUGCOpen(true)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Later getIntent calls return this newest intent.
        setIntent(intent)
        val params = intent?.getParcelableExtra<PublishNewIntentParams>("publish_params")
        // Publish params take priority; when present, applyIntentBundle is not called.
        if (params != null) {
            (supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment) as? UgcPagerEntranceFragment)?.dispatchPublishParams(
                params
            )
            return
        }

        (supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment) as? UgcPagerEntranceFragment)?.applyIntentBundle(
            intent
        )
    }

    override fun onStop() {
        super.onStop()

        // Same guarded pre-draw dispatch as the media chooser screen; any throwable is discarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && EnterTransitionCrashOptimizer.getContext() != null) {
            // run pending pre-draw callbacks once while stopping
            try {
                window?.decorView?.viewTreeObserver?.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    companion object {
        /**
         * Wraps the caller's helper in a new EventParamHelper with "ugc_page_entrance". NEW_TASK
         * is added only for non-Activity contexts, which Android requires when starting an
         * activity from them.
         */
        fun launchWithTrace(launcher: Context, traceParams: UgcTraceParams, helper: EventParamHelper, passThroughBundle: Bundle) {
            val intent = Intent(launcher, UgcPagerEntranceActivity::class.java)
            val entranceEventHelper = EventParamHelper(helper, "ugc_page_entrance")
            intent.putExtra("trace_params", traceParams)
            EventLogger.putEventHelper(intent, entranceEventHelper)

            intent.putPassThroughBundle(passThroughBundle)

            if (launcher !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            launcher.startActivity(intent)
        }

        /**
         * Carries only publish params under "publish_params", with no trace params or extra flags.
         */
        fun launchWithPublishParams(launcher: Context, publishParams: PublishNewIntentParams) {
            val intent = Intent(launcher, UgcPagerEntranceActivity::class.java)
            intent.putExtra("publish_params", publishParams)

            launcher.startActivity(intent)
        }
    }
}
