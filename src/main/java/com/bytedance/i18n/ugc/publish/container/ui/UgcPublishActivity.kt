/*
 * Shows the publish screen. On a fresh launch it reads publish and trace params from the intent
 * and seeds the shared media view model. It then inflates a layout with a ContainerFragment, which
 * gets a callback that adds UgcPublishFragment to its empty slot. Back presses are routed through
 * that container. onNewIntent either forwards PublishNewIntentParams to the child receivers or
 * re-seeds and re-runs the setup. onStop goes through the companion's dispatchPreDraw, which calls
 * back into callSuperOnStop before any pre-draw dispatch.
 */
package com.bytedance.i18n.ugc.publish.container.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.BooleanConverter
import com.bytedance.i18n.ugc.PublishParamsReceiver
import com.bytedance.i18n.ugc.bean.IUgcPublishParams
import com.bytedance.i18n.ugc.bean.PublishNewIntentParams
import com.bytedance.i18n.ugc.preload.UgcPreloader
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModel2
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelProvider
import com.bytedance.i18n.ugc.publish.params.IUgcMediaParams
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.base.page.UgcPage
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.passthrough.putPassThroughBundle
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.article.ugc.event.PublishEditPageEnterEvent
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.article.ugc.upload.service.UploadService
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class UgcPublishActivity : AbsUgcActivity(), UgcPage {

    /**
     * Set only in onCreate on a fresh launch; setupContainerFragment's callback and onResume read
     * it.
     */
    private lateinit var traceParams: UgcTraceParams

    private lateinit var publishParams: IUgcPublishParams

    /**
     * Stays false until the first onResume, so only that call marks the end time and logs "first";
     * later calls log "no_first".
     */
    private var firstResume = false

    private fun setupContainerFragment() {
        (supportFragmentManager.findFragmentById(R.id.container_fragment) as? ContainerFragment)?.setChildCallback {
                fragmentManager,
                containerId ->
            if (fragmentManager.findFragmentById(containerId) == null) {
                val fragment =
                    UgcPublishFragment.newInstance(
                        this@UgcPublishActivity,
                        traceParams,
                        publishParams,
                        UgcUIParams(immediatelyShowSlowToast = true),
                        eventParamHelper,
                    )
                // commit() schedules the add instead of running it at once.
                fragmentManager.beginTransaction()
                    .add(containerId, fragment).commit()
            }
        }
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.container_fragment) as? ContainerFragment)?.let {
            val consumeBackPress = it.consumeBackPress()
            if (!consumeBackPress) {
                super.onBackPressed()
            }
            return
        }
        super.onBackPressed()
    }

    /**
     * Each resume sends PublishEditPageEnterEvent, carrying entry order, entrance tab, page type
     * and whether VE is installed.
     */
    override fun onResume() {
        super.onResume()
        if (!firstResume) {
            firstResume = true
            UgcEventUtils.markElapsedTime(eventParamHelper, "ugc_publish_page_enter_end_time")
            eventParamHelper.put("enter_time", "first")
        } else {
            eventParamHelper.put("enter_time", "no_first")
        }
        eventParamHelper.put("publish_entrance_tab", traceParams.initUgcType.toEntranceTab())
        eventParamHelper.put("publish_page_type", "publish_page")
        eventParamHelper.putValue("is_installed_ve",
            BooleanConverter.toParamValue(ClassRegistry.require(UgcService::class.java, 4, 2).isVeInstalled()))
        sendEvent(PublishEditPageEnterEvent(eventParamHelper))
    }

    private fun initMediaViewModel(params: IUgcPublishParams) {
        val mediaViewModel: MediaViewModel2 = ClassRegistry.require(
            MediaViewModelProvider::class.java, 423, 2)
            .obtain(this)
        // Only IUgcMediaParams carry effectMediaItems; for other params the view model's media
        // data is left as it was.
        if (params is IUgcMediaParams) {
            mediaViewModel.mediaItemsData().value = params.effectMediaItems
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restore from saved state is not rebuilt: the activity finishes at once and the
        // lateinit fields stay unset.
        if (savedInstanceState != null) {
            finish()
            return
        }
        // Missing publish or trace params throw IllegalStateException.
        publishParams = intent.extras?.getParcelable(PARAMS_PUBLISH) ?: throw IllegalStateException("can not get publish params")
        traceParams = intent.extras?.getParcelable(PARAMS_TRACE) ?: throw IllegalStateException("can not get trace params")
        initMediaViewModel(publishParams)
        setContentView(R.layout.ugc_publish_activity)
        ClassRegistry.require(UploadService::class.java, 341, 2)
            .initialize(this)
        // The ContainerFragment is found by id in the layout set above, so this must follow
        // setContentView.
        setupContainerFragment()
        UgcPreloader.preload()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A PublishNewIntentParams extra goes to every child fragment that implements
        // PublishParamsReceiver and ends handling; otherwise, publish params in the extras re-seed
        // the view model and re-run the setup.
        intent?.getParcelableExtra<PublishNewIntentParams>(PARAMS_NEW_INTENT_EXTRA)?.let { params ->
            (supportFragmentManager.findFragmentById(R.id.container_fragment) as? ContainerFragment)?.let {
                it.childFragmentManager.fragments.filterIsInstance<PublishParamsReceiver>()
                    .forEach { receiver -> receiver.onNewIntent(params) }
            }
            return
        }
        intent?.extras?.getParcelable<IUgcPublishParams>(PARAMS_PUBLISH)?.let { publishParams ->
            initMediaViewModel(publishParams)
            setupContainerFragment()
        }
    }

    companion object {

        /**
         * Carries only the new-intent extra, which onNewIntent handles by forwarding to receivers.
         */
        fun newIntent(
            context: Context,
            params: PublishNewIntentParams,
        ) = Intent(context, UgcPublishActivity::class.java).apply {
            putExtra(PARAMS_NEW_INTENT_EXTRA, params)
        }

        fun createIntent(
            context: Context,
            traceParams: UgcTraceParams,
            params: IUgcPublishParams,
            passThroughBundle: Bundle,
            helper: EventParamHelper,
        ): Intent {
            return Intent(context, UgcPublishActivity::class.java).apply {
                // Adds CLEAR_TOP, and also NEW_TASK when the context is not an Activity, since
                // Android requires that flag to start an activity from a non-Activity context.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The event params and pass-through bundle go in with the trace and publish
                // params, which onCreate reads back under the same keys.
                putExtras(EventLogger.writeToBundle(null, helper))
                putPassThroughBundle(passThroughBundle)
                putExtra(PARAMS_TRACE, traceParams)
                putExtra(PARAMS_PUBLISH, params)
                // Uses the params' own class loader so the Parcelable's concrete class can be
                // resolved when the extras are read.
                setExtrasClassLoader(params::class.java.classLoader)
            }
        }

        /**
         * Runs the regular onStop and then, when the enter transition crash optimizer is active,
         * dispatches a pre-draw pass on the decor view, ignoring any failure.
         */
        @JvmStatic
        fun dispatchPreDraw(activity: UgcPublishActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                    }
                }
            }
        }

        /**
         * Extra keys shared by createIntent, newIntent, onCreate and onNewIntent.
         */
        private const val PARAMS_PUBLISH = "publish_params"


        private const val PARAMS_TRACE = "trace_params"

        private const val PARAMS_NEW_INTENT_EXTRA = "new_intent_publish_params"
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Same lazy cache as in ContainerFragment, but a miss searches the activity's window through
     * findViewById.
     */
    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * super.onStop is not called here directly; dispatchPreDraw calls it first through
     * callSuperOnStop.
     */
    override fun onStop() {
        dispatchPreDraw(this)
    }

    override fun getPageName(): String {
        return "publish_activity"
    }

    /**
     * Exposes super.onStop so the static dispatchPreDraw can run it.
     */
    fun callSuperOnStop() {
        super.onStop()
    }
}
