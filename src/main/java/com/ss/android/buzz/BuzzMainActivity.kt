/*
 * Hosts the app's main screen and paces its startup so the heavy UI work waits until after the
 * first frame. onCreate records the boot type, copies routing values from the intent into fields,
 * sets up MainViewModel, and then defers afterSplashDo to the first frame or, when enabled, to a
 * splash-show action. afterSplashDo builds the fragment host, consumes the routing fields through
 * checkOpenUrl and schedules delayed work. The fields pendingTab, redirectUrl and categoryId are
 * filled from the intent and set to null once acted on; onNewIntent fills them again and repeats
 * the routing. Lifecycle callbacks stamp StartupMonitor times, and PageTimingListener measures how
 * long the page stays visible.
 */
package com.ss.android.buzz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.ss.com.uilanguage.LanguageManager
import android.ss.com.uilanguage.LanguageSwitchEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.android.feed.card.base.IFeedCardPreloadService
import com.bytedance.i18n.business.account.IAccountServiceHolder
import com.bytedance.i18n.business.account.IAccountStateService
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.business.feature.report.api.IBootReportService
import com.bytedance.i18n.business.helo.entrance.service.IMainActivityReadyListener
import com.bytedance.i18n.business.helo.entrance.service.IMainIntentHandler
import com.bytedance.i18n.business.helo.entrance.service.event.language.LanguageChangeStatEvent
import com.bytedance.i18n.business.home.api.IHomeDelayTaskService
import com.bytedance.i18n.business.preload.MainActivityPreloader
import com.bytedance.i18n.business.service.delay.IDelayInitService
import com.bytedance.i18n.calloflayer.core.LayerCallManager
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.common_component.performance.fps.FpsTracker
import com.bytedance.i18n.common_component.performance.fps.trackWindowFocus
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.launch.LaunchState
import com.bytedance.i18n.location.api.LocationActivityResultHandler
import com.bytedance.i18n.router.Router
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.comment_component.temp_setting.DelayReportSettings
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.view_preloader.inlfater_hook.LayoutInflaterHook
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.orderfisrt.OrderFirstPreload
import com.bytedance.i18n.welcome.page.IWelcomeShowPage
import com.bytedance.lego.init.LegoInit
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.category.service.IBuzzCategoryManager
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter as EventReporter
import com.ss.android.buzz.eventbus.SelectTabEvent
import com.ss.android.buzz.home.category.follow.listener.FollowCategoryListener
import com.ss.android.buzz.home.event.CategorySelectEvent
import com.ss.android.buzz.main.MainResumeActionDispatcher
import com.ss.android.buzz.main.MainStartupActionDispatcher
import com.ss.android.buzz.main.MainViewModel
import com.ss.android.buzz.router.SendEventsIntentHandler
import com.ss.android.buzz.settings.IEntranceSettings
import com.ss.android.buzz.ug.diwali.IDiwaliService
import com.ss.android.buzz.ug.settings.IUgSettingsService
import com.ss.android.buzz.uggather.home.update.HomeUpdateRouter
import com.ss.android.buzz.uggather.ug.config.UgPreferences
import com.ss.android.buzz.uggather.ug.ratealert.IRateAlertService
import com.ss.android.framework.page.PageTracker
import com.ss.android.framework.statistic.params.EventLogger as EventParamUtils
import com.ss.android.monitor.MainBootType
import com.ss.android.monitor.StartupMonitor
import com.ss.android.uilib.base.page.AbsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class BuzzMainActivity : BuzzAbsActivity(), FollowCategoryListener {
    /**
     * Registered with PageTracker in afterSplashDo and unregistered in onDestroy; a page start
     * stamps referenceTime and the next stop reports the elapsed time once.
     */
    private inner class PageTimingListener : PageTracker.PageListener {
        override fun onPageStart(activityName: String?) {
            // elapsedRealtime is monotonic, so wall-clock changes while the page is visible do not
            // distort the reported duration.
            referenceTime = SystemClock.elapsedRealtime()
            if (DelayReportSettings.isBackgroundReportEnabled()) {
                // The background report fires only if the page stays started for 20 seconds,
                // because onPageStop removes every callback and message on this handler.
                downloadDynamicHandler?.postDelayed({
                    ClassRegistry.require(IBootReportService::class.java, 59, 2).report("background")
                }, 20000L)
            }
        }

        override fun onPageStop(activityName: String?, fragmentCanonicalName: String?) {
            downloadDynamicHandler?.removeCallbacksAndMessages(null)
            // A zero referenceTime means nothing was stamped, so a stop with no start, or a second
            // stop, reports nothing; a start at 10,000 ms and a stop at 12,500 ms report 2,500 ms.
            if (referenceTime != 0L) {
                EventReporter.report(PageDurationEvent(SystemClock.elapsedRealtime() - referenceTime))
                referenceTime = 0L
            }
            // When a Diwali entrance setting exists, tryShow is attempted 3 seconds after the
            // stop, in a coroutine launched in the activity's own scope.
            if (ClassRegistry.require(IUgSettingsService::class.java, 566, 2).getSettings().getDiwaliEntrance() != null) {
                this@BuzzMainActivity.launch {
                    delay(3000L)
                    ClassRegistry.require(IDiwaliService::class.java, 567, 2).tryShow(this@BuzzMainActivity)
                }
            }
        }
    }

    var startTime: Long = 0
    /**
     * pendingTab, redirectUrl, categoryId and routeUrl come from the intent in onCreate and
     * readIntentExtras; checkOpenUrl nulls the first three after acting on them so each acts once.
     */
    private var pendingTab: String? = null
    private var redirectUrl: String? = null
    private var categoryId: String? = null
    private var routeUrl: String? = null
    /**
     * Outer FrameLayout set in setupFragment and returned by getContainer; null before setup and
     * again after onDestroy.
     */
    private var container: ViewGroup? = null
    private var viewModel: MainViewModel? = null
    private var referenceTime: Long = 0
    /**
     * True only between onResume and onPause.
     */
    private var resumed = false
    private val swipeBackEnabled = true
    private val router = SendEventsIntentHandler()
    private val fpsTracker = FpsTracker("BuzzMainActivity")
    private val splashHandler = SplashActionHandler()
    /**
     * Observed through GlobalActions once setupFragment has added the fragment; each
     * MainResumeActionDispatcher action scrolls the main fragment to the top, and does nothing if
     * the tag finds no BuzzMainFragment.
     */
    private val actionHandler = object : HeloActionConsumer<MainResumeActionDispatcher>() {
        override fun onAction(action: MainResumeActionDispatcher) {
            val fragment = supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main")
            (fragment as? BuzzMainFragment)?.scrollToTop()
        }
    }
    /**
     * Main-looper handler that holds the delayed background report; onPageStop and onDestroy clear
     * it.
     */
    private val downloadDynamicHandler: Handler? by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Lets LaunchTracker tell the first onResume from later ones; cleared right after the first
     * call.
     */
    private var firstResume = true
    private val pageListener = PageTimingListener()

    companion object {
        // Kept in the companion object, so one value is shared by all instances for the life of
        // the process.
        private var sFirstRun = true

        /** The first main fragment looks whether to offer the action entrance, then clears this. */
        var needCheckActionEntrance = true

        fun isFirstRun(): Boolean {
            return sFirstRun
        }

        fun setFirstRun(value: Boolean) {
            sFirstRun = value
        }

        // onStop delegates here. It runs the real super.onStop first, then, only when
        // EnterTransitionCrashOptimizer has a context and the API level is at least Lollipop,
        // forces a pre-draw pass on the decor view.
        @JvmStatic
        fun dispatchPreDrawOnStop(activity: BuzzMainActivity) {
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (ignored: Throwable) {
                        // best effort, a failing pre-draw dispatch must not break onStop
                    }
                }
            }
        }
    }

    /**
     * Runs afterSplashDo on the main-thread context for each SplashShowEvent action; it is only
     * observed once registerSplashHandler has enabled it.
     */
    private inner class SplashActionHandler : HeloActionConsumer<SplashShowEvent>() {
        override fun onAction(action: SplashShowEvent) {
            CoroutineScope(ThreadPools.mainContext()).launch {
                afterSplashDo()
            }
        }
    }

    /**
     * Gives the companion's dispatchPreDrawOnStop a way to reach super.onStop, which it cannot
     * call itself.
     */
    fun superOnStop() {
        super.onStop()
    }

    /**
     * Reaches the default back handling, which onBackPressed here never calls.
     */
    fun callSuperBackPressed() {
        super.onBackPressed()
    }

    /**
     * Called from afterSplashDo after the window background is set and before the fragment content
     * is added.
     */
    private fun applyTheme() {
        setTheme(R.style.a8)
        setRequestedTheme(1)
    }

    /**
     * The main fragment is handed every result first; only then do specific request codes trigger
     * extra actions.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main")
        fragment?.onActivityResult(requestCode, resultCode, data)
        // The fragment has already received every result above.
        if (requestCode == 701 && resultCode == Activity.RESULT_OK) {
            Router.navigate("//buzz/user_profile_v2")
        }
        // Request code 4097 goes to the location handler whatever the resultCode is.
        if (requestCode == 4097) {
            ClassRegistry.require(LocationActivityResultHandler::class.java, 637, 2).onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun registerActionHandler() {
        GlobalActions.observe(this, MainResumeActionDispatcher::class.java, actionHandler)
    }

    private fun markMainTime() {
        StartupMonitor.recordContentReady(System.currentTimeMillis())
    }

    /**
     * The restart time is recorded before super.onRestart runs.
     */
    override fun onRestart() {
        StartupMonitor.recordRestart(System.currentTimeMillis())
        super.onRestart()
    }

    /**
     * Timestamps on both sides of super.onStart let the monitor measure how long it took.
     */
    override fun onStart() {
        StartupMonitor.recordStartBegin(System.currentTimeMillis())
        super.onStart()
        StartupMonitor.recordStartEnd(System.currentTimeMillis())
    }

    override fun isSwipeBackEnabled(): Boolean {
        return swipeBackEnabled
    }

    override fun getContainer(): ViewGroup? {
        return container
    }

    /**
     * Work is posted through the view model, so nothing is scheduled when viewModel is null.
     * Delays: 5,000 ms for the rate alert, delayed init and home tasks; 600,000 ms (10 minutes)
     * for the first-boot report; 180,000 ms (3 minutes) for the thread count.
     */
    private fun mainActivityDelayTask() {
        viewModel?.postDelayed(5000L) {
            ClassRegistry.require(IRateAlertService::class.java, 628, 2).tryShow()
            ClassRegistry.require(IDelayInitService::class.java, 333, 2).init()
            ClassRegistry.require(IHomeDelayTaskService::class.java, 495, 2)
                .execute(ClassRegistry.require(IAccountStateService::class.java, 299, 1).getCurrentState())
        }
        // The first-boot report is scheduled only on a fresh install, and only when the switch
        // reads exactly 0.
        if (AppInstallState.isFreshInstall() && TempSettings.getFirstBootReportSwitch() == 0) {
            viewModel?.postDelayed(600000L) {
                ClassRegistry.require(IBootReportService::class.java, 59, 2).report("first_boot_after_10m")
            }
        }
        reportThreadCount("AFTER_THREE_MIN", 180000L)
    }

    /**
     * Posts a CategorySelectEvent only for a non-empty category id; a null route url is sent as an
     * empty string.
     */
    private fun markRouteOrigin() {
        val category = categoryId
        if (!(category == null || category.length == 0)) {
            EventBus.getDefault().post(CategorySelectEvent(category, routeUrl ?: ""))
        }
    }

    /**
     * Removes pending handler work and unregisters the page, preference and EventBus listeners, so
     * no callback reaches a destroyed activity; container is nulled to drop the view tree.
     */
    override fun onDestroy() {
        super.onDestroy()
        LayerCallManager.release()
        PageTracker.unregister(pageListener)
        downloadDynamicHandler?.removeCallbacksAndMessages(null)
        val listener = UgPreferences.changeListener
        if (listener != null) {
            UgPreferences.preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
        EventBus.getDefault().unregister(this)
        container = null
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Sets resumed before super.onResume; the empty LegoInit start and end pairs mark the points
     * before and after the super call.
     */
    override fun onResume() {
        StartupMonitor.recordResumeBegin(System.currentTimeMillis())
        resumed = true
        LegoInit.start(InitPeriod.MAIN_ONRESUME2SUPER)
        LegoInit.end(InitPeriod.MAIN_ONRESUME2SUPER)
        super.onResume()
        LegoInit.start(InitPeriod.MAIN_SUPER2ONRESUMEEND)
        LegoInit.end(InitPeriod.MAIN_SUPER2ONRESUMEEND)
        LaunchTracker.onResume(firstResume)
        firstResume = false
        StartupMonitor.recordResumeEnd(System.currentTimeMillis())
    }

    /**
     * Only when the entrance setting enables it do splash actions also trigger afterSplashDo;
     * otherwise it runs only from the first-frame callback set in onCreate.
     */
    fun registerSplashHandler() {
        if (SettingsProvider.obtain(IEntranceSettings::class).enableSplashShowOpt()) {
            GlobalActions.observe(this, SplashShowEvent::class.java, splashHandler)
        }
    }

    /**
     * Sets the window background and theme, builds the fragment host, consumes the routing fields,
     * schedules delayed work, then notifies ready listeners, shows the welcome page, registers
     * page timing and records the content-ready time last.
     */
    private fun afterSplashDo() {
        window.setBackgroundDrawableResource(R.color.aw)
        applyTheme()
        setupFragment()
        checkOpenUrl()
        mainActivityDelayTask()
        LaunchTracker.onMainReady()
        // Ready listeners are called on the work context, off the main thread, one after another
        // in registry order.
        CoroutineScope(ThreadPools.workContext()).launch {
            val iterator = ClassRegistry.iterate(IMainActivityReadyListener::class.java, 106, 5)
            while (iterator.hasNext()) {
                iterator.next().onMainActivityReady(this@BuzzMainActivity)
            }
        }
        if (AppContextHolder.getInstance().isMainProcess()) {
            ClassRegistry.getOrNull(IWelcomeShowPage::class.java, 730, 1)?.show(this)
        }
        PageTracker.register(pageListener)
        reportThreadCount("BUZZ_MAIN_CREATE", 2000L)
        markMainTime()
    }

    /**
     * The inner FrameLayout with id buzz_holder_id hosts the fragment, and the outer one becomes
     * the content view and the container. The fragment takes the intent extras as its arguments;
     * commit is asynchronous, so the fragment is not yet attached when this returns.
     */
    private fun setupFragment() {
        val frameLayout = FrameLayout(this)
        frameLayout.id = R.id.buzz_holder_id
        val frameLayout2 = FrameLayout(this)
        frameLayout2.addView(frameLayout)
        setContentView(frameLayout2)
        container = frameLayout2
        val buzzMainFragment: Fragment = BuzzMainFragment()
        buzzMainFragment.arguments = intent?.extras
        supportFragmentManager.beginTransaction().add(R.id.buzz_holder_id, buzzMainFragment, "fragment_tab_buzz_main").commit()
        registerActionHandler()
    }

    /**
     * For each category whose id equals the intent's category_id extra, scrolls the main fragment
     * to the top; if no category matches, nothing happens.
     */
    private fun selectCategoryTab() {
        val categories = ClassRegistry.require(IBuzzCategoryManager::class.java, 499, 2).getCategories(false)
        val stringExtra = intent.getStringExtra("category_id")
        for (category in categories) {
            if (category.categoryId == stringExtra) {
                val findFragmentByTag = supportFragmentManager.findFragmentByTag("fragment_tab_buzz_main")
                (findFragmentByTag as? BuzzMainFragment)?.scrollToTop()
            }
        }
    }

    /**
     * Reloads the four routing fields, then offers the extras to each IMainIntentHandler in
     * registry order; the first handler that can handle them and returns true from handle ends the
     * loop.
     */
    private fun readIntentExtras() {
        categoryId = intent?.getStringExtra("category_id")
        routeUrl = intent?.getStringExtra("route_url")
        redirectUrl = intent?.getStringExtra("redirect_url")
        pendingTab = intent?.getStringExtra("tab")
        val extras = intent?.extras
        if (extras != null) {
            val iterator = ClassRegistry.iterate(IMainIntentHandler::class.java, 115, 1)
            while (iterator.hasNext()) {
                val handler = iterator.next()
                if (handler.canHandle(extras) && handler.handle(this, extras)) {
                    return
                }
            }
        }
    }

    /**
     * Components are asked first, and the first that consumes back ends handling. Otherwise every
     * BuzzBaseFragment is asked, and only if none consumed it does LaunchTracker.onExit run;
     * super.onBackPressed is not called here.
     */
    override fun onBackPressed() {
        for (component in getComponents()) {
            if (component.consumesBack()) {
                return
            }
        }
        val fragments = supportFragmentManager.fragments
        val baseFragments = ArrayList<BuzzBaseFragment>()
        for (fragment in fragments) {
            if (fragment is BuzzBaseFragment) {
                baseFragments.add(fragment)
            }
        }
        // every fragment is asked, even after one has consumed the key
        var consumed = false
        for (fragment in baseFragments) {
            // The fragment call comes before consumed in the OR, so short-circuiting never skips a
            // later fragment once one has returned true.
            consumed = fragment.consumesBackKey() || consumed
        }
        if (!consumed) {
            LaunchTracker.onExit(this)
        }
    }

    /**
     * Returns true only when a redirect url was opened; for example, an intent with tab and
     * redirect_url posts the tab event, opens the url and returns true, while a second call
     * returns false because both fields are now null.
     */
    fun checkOpenUrl(): Boolean {
        var isOpenUrl = false
        val tab = pendingTab
        if (tab != null) {
            // A sticky post is kept by EventBus, so a subscriber that registers after this call
            // still receives the tab selection.
            EventBus.getDefault().postSticky(SelectTabEvent(tab))
            pendingTab = null
        }
        val url = redirectUrl
        if (url != null) {
            Router.open(url, this) {
                EventParamUtils.putEventParams(this, eventParamHelper)
            }
            redirectUrl = null
            isOpenUrl = true
        }
        // handle_open_url defaults to true; only an explicit false sends deeplink_url (or an empty
        // string if absent) to HomeUpdateRouter.
        val handleOpenUrl = intent?.getBooleanExtra("handle_open_url", true)
        val stringExtra = intent?.getStringExtra("deeplink_url") ?: ""
        if (handleOpenUrl != null && !handleOpenUrl) {
            HomeUpdateRouter.openDeepLink(stringExtra, this, supportFragmentManager)
        }
        val category = categoryId
        // The title is set and markRouteOrigin runs before categoryId is cleared, because
        // markRouteOrigin reads that field.
        if (!(category == null || category.length == 0)) {
            viewModel?.setPageTitle(categoryId ?: "")
            markRouteOrigin()
            categoryId = null
        }
        val mainViewModel = viewModel
        if (mainViewModel != null) {
            // The subtitle is the group_id query parameter of the intent's data uri, or an empty
            // string when the uri or parameter is missing.
            mainViewModel.setPageSubtitle(intent?.data?.getQueryParameter("group_id") ?: "")
        }
        return isOpenUrl
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    /**
     * Every system service lookup passes its name and result through LayoutInflaterHook, whose
     * return value replaces the service.
     */
    override fun getSystemService(name: String): Any? {
        val systemService = super.getSystemService(name)
        return LayoutInflaterHook.hookSystemService(name, systemService)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        trackWindowFocus(fpsTracker, hasFocus)
    }

    /**
     * setIntent comes first so readIntentExtras, checkOpenUrl and selectCategoryTab read the new
     * intent rather than the one that created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readIntentExtras()
        checkOpenUrl()
        router.handleSendEvents(this, intent)
        selectCategoryTab()
    }

    /**
     * Runs on the main thread; it logs the before and after languages, then applies the current
     * locale to the application context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReselectLanguage(event: LanguageSwitchEvent) {
        EventReporter.report(LanguageChangeStatEvent(event.beforeSelect, event.afterSelect))
        LanguageManager.applyCurrentLocale(applicationContext)
    }

    /**
     * The first main creation in a process with no saved state and a cold launch gives BOOT_COLD
     * and sets the booted flag; a later creation without saved state gives BOOT_WARM and also
     * preloads feed cards.
     */
    private fun recordBootType(savedInstanceState: Bundle?) {
        if (StartupMonitor.isMainBooted()) {
            if (savedInstanceState != null) {
                StartupMonitor.setBootType(MainBootType.BOOT_ACTIVITY_RECYCLER)
            } else {
                StartupMonitor.setBootType(MainBootType.BOOT_WARM)
            }
            ClassRegistry.require(IFeedCardPreloadService::class.java, 150, 2).preload(false)
        } else {
            if (savedInstanceState != null) {
                StartupMonitor.setBootType(MainBootType.BOOT_PROCESS_RECYCLER)
            } else if (LaunchState.isColdLaunch()) {
                StartupMonitor.setBootType(MainBootType.BOOT_COLD)
            } else {
                StartupMonitor.setBootType(MainBootType.BOOT_PROCESS_WAKE_UP)
            }
            StartupMonitor.setMainBooted(true)
        }
    }

    /**
     * Boot type, preloads, intent fields and the view model are all set before super.onCreate. The
     * swipe-back extra is also written to the intent before that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LaunchTracker.onCreateStart(this)
        StartupMonitor.recordCreateStart(System.currentTimeMillis())
        recordBootType(savedInstanceState)
        LegoInit.attach(this)
        val name = ClassRegistry.require(MainActivityProvider::class.java, 66, 2).activityClass.name
        OrderFirstPreload.preload(name, "launch")
        if (AppContextHolder.getInstance().isMainProcess() && !PolarisFeatureFlags.isPreloadDisabled) {
            ClassRegistry.require(MainActivityPreloader::class.java, 764, 1).preload(this)
        }
        intent?.putExtra(AbsActivity.EXTRA_SWIPE_BACK_ENABLED, false)
        redirectUrl = intent?.getStringExtra("redirect_url")
        pendingTab = intent?.getStringExtra("tab")
        categoryId = intent?.getStringExtra("category_id")
        routeUrl = intent?.getStringExtra("route_url")
        CoreUtils.logger.info("BuzzMainActivity", "intent?.extra=${intent?.extras}")
        router.handleSendEvents(this, intent)
        // ViewModelProviders returns the same MainViewModel for this activity across configuration
        // changes.
        val mainViewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        viewModel = mainViewModel
        if (mainViewModel != null) {
            // The "type" extra may arrive as a string or an int. A string is parsed as an int,
            // and non-numeric text selects index 0.
            val stringExtra = intent.getStringExtra("type")
            // Example: a type of "2" selects 2, "abc" selects 0, and with no string extra the int
            // extra is used, defaulting to 0.
            mainViewModel.setSelectedIndex(if (stringExtra != null) (stringExtra.toIntOrNull() ?: 0) else intent.getIntExtra("type", 0))
        }
        val mainViewModel2 = viewModel
        if (mainViewModel2 != null) {
            val stringExtra2 = intent.getStringExtra("notification_type")
            mainViewModel2.setPageSource(stringExtra2 ?: "")
        }
        LaunchTracker.onBeforeSuperCreate(this)
        LegoInit.start(InitPeriod.MAIN_ONCREATE2SUPER)
        LegoInit.end(InitPeriod.MAIN_ONCREATE2SUPER)
        super.onCreate(savedInstanceState)
        LegoInit.start(InitPeriod.MAIN_SUPER2ONCREATEEND)
        LegoInit.end(InitPeriod.MAIN_SUPER2ONCREATEEND)
        GlobalActions.dispatch(MainStartupActionDispatcher())
        LaunchTracker.onAfterSuperCreate(this)
        // The main UI work is deferred until after the first frame.
        LaunchTracker.runOnFirstFrame(this) {
            afterSplashDo()
        }
        // Only in the main process; getOrNull means nothing runs when no account holder is
        // registered.
        if (AppContextHolder.getInstance().isMainProcess()) {
            ClassRegistry.getOrNull(IAccountServiceHolder::class.java, 745, 1)?.init(this)
        }
    }

    /**
     * Launched in GlobalScope on the io context, so it is not cancelled with the activity; after
     * delay milliseconds it passes the scene label to b_2.b.
     */
    private fun reportThreadCount(scene: String, delay: Long) {
        GlobalScope.launch(ThreadPools.ioContext()) {
            delay(delay)
            com.bytedance.apm.b_2.b(scene)
        }
    }

    /**
     * super.onStop is reached through dispatchPreDrawOnStop and superOnStop rather than called
     * here.
     */
    override fun onStop() {
        dispatchPreDrawOnStop(this)
    }
}
