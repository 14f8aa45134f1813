/*
 * Shows the Polaris entrance on the profile page: a title, an icon and an optional Lottie
 * animation that plays three times and then hands back to the icon. The parser fills dataFetcher,
 * and the section appears only when that data has content. onBindView uses a downloaded resource
 * directory when the setting allows it and the directory is known; otherwise it uses bundled
 * assets chosen by region. It saves the time of each played animation per user in local settings.
 * All view lookups go through findCachedView, which keeps found views by id.
 */
package com.ss.android.buzz.profile.section.polaris

import android.animation.Animator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.sdk.fresco.view.setImage
import com.ss.android.buzz.polaris.actions.DefaultAction
import com.ss.android.buzz.profile.header.ugwidget.PolarisWidgetInfo
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R
import java.io.File
import java.io.FileInputStream

class PolarisEntranceSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Public so that PolarisEntranceDataParser can set its value.
     */
    val dataFetcher = fetcherFor<PolarisWidgetInfo>()
    /**
     * Also used as the channel key when asking OfflineResourceManager for the resource directory.
     */
    private val sectionTag = "polaris_entrance"
    /**
     * Read once when the section is built, so a later settings change only affects new sections.
     */
    private val geckoEnabled = obtainSettings(IKevaProfileSettings::class).profilePolarisEntranceGeckoEnable

    /**
     * Created lazily by findCachedView on its first call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the channel's local directory. onBindView treats a null or empty value as "no
     * downloaded resources" and otherwise reads data.json and images inside it.
     */
    private fun checkSectionShowState() = OfflineResourceManager.getChannelValue(sectionTag)

    /**
     * The section is hidden when the fetcher has no value or when its content() is null.
     */
    override fun canShowLogic() = dataFetcher.fetchOrNull()?.content() != null

    /**
     * A settings flag picks one of two layouts. Both must provide the view ids that onBindView
     * looks up.
     */
    override fun createView(group: ViewGroup): View = LayoutInflater.from(context).inflate(
        if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()) {
            R.layout.profile_rebranding_entrance_polaris_view
        } else {
            R.layout.profile_entrance_polaris_view_new
        }, null
    )

    override fun onInitView() {

    }

    override fun onBindView() {
        val localSettings = obtainLocalSettings(IKevaProfileLocalSettings::class)

        // Maps each user id to the time of the last bind that started the animation. If nothing is
        // saved yet, the map starts empty.
        var animateTimeMap = localSettings.animationLastPlayTime ?: HashMap<Long, Long>()

        val userCts = ClassRegistry.require(AccountService::class.java, 299, 1).userId()

        var canPlay = true

        // If content is null, the bind ends here and the views stay as they are.
        val model = dataFetcher.fetch().content()

        if (model == null) return
        else {
            findCachedView<SSTextView>(R.id.polaris_entrance_name).text = model.title()

            // A click with a null schemeUrl() does nothing. Otherwise it dispatches the global
            // action and logs the click before opening the URL.
            findCachedView<RelativeLayout>(R.id.profile_container).setOnClickListener {
                val url = model.schemeUrl() ?: return@setOnClickListener
                dispatchPolarisEvent()
                sendHomepageEvent()
                openUrlSimple(url)
            }

            findCachedView<FrescoImageView?>(R.id.polaris_entrance_icon)?.let {
                it.setImage(
                    model.icon(),
                    trace = FrescoTrace.Factory.create("profile", techTag = "profile_polaris_entrancn_icon")
                )
            }

            // The entrance animation is played at most once a day per user
            if (!model.isNameHidden()) {
                // A user with no entry counts as time 0, which is never the same day as now, so
                // that user's first bind plays the animation.
                canPlay = !CoreUtils.TimeUtils.isSameDay(
                    animateTimeMap[userCts] ?: 0L, System.currentTimeMillis()
                )
            } else {
                // When the name is hidden, the animation never plays, whatever the saved time.
                canPlay = false
            }

            if (canPlay) {
                findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.visibility = View.VISIBLE
                // INVISIBLE keeps the icon's space in the layout while the animation covers it.
                findCachedView<FrescoImageView?>(R.id.polaris_entrance_icon)?.visibility = View.INVISIBLE

                // Prefer the downloaded animation resources, fall back to the bundled assets
                if (geckoEnabled && !TextUtils.isEmpty(checkSectionShowState())) {
                    // checkSectionShowState() is called again for each path. A directory <dir>
                    // gives <dir>/data.json and <dir>/images.
                    val json = "${checkSectionShowState()}/data.json"
                    val images = "${checkSectionShowState()}/images"

                    // The delegate is set before the composition loads, so image assets are read
                    // from the downloaded images folder and not from bundled assets.
                    findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.setImageAssetDelegate(AnimationImageDelegate(images))

                    val file = File(json)
                    // The composition loads asynchronously. It is applied and started only in
                    // onResult, after the listener and the play-time stamp below have already run.
                    LottieCompositionFactory.fromJsonInputStream(FileInputStream(file), file.path).addListener(object : LottieListener<LottieComposition> {
                        override fun onResult(res: LottieComposition) {
                            findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.setComposition(res)
                            // A repeatCount of 2 means three plays in total before onAnimationEnd
                            // fires.
                            findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.repeatCount = 2
                            findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.playAnimation()
                        }
                    })
                } else {
                    // These are the default bundled asset paths. They are replaced only when the
                    // new-style setting is on and the region is BR or ID.
                    var lottieJson = "polarisEntrance/data.json"
                    var images = "polarisEntrance/images"

                    if (obtainSettings(IKevaProfileSettings::class).enablePolarisIconNewStyle()) {
                        // Any other region keeps the default folders.
                        when (RegionHelper.getRegion(context)) {
                            "BR" -> {
                                lottieJson = "polarisEntranceBr/data.json"
                                images = "polarisEntranceBr/images"
                            }
                            "ID" -> {
                                lottieJson = "polarisEntranceId/data.json"
                                images = "polarisEntranceId/images"
                            }
                        }
                    }

                    // setAnimation loads the JSON from assets by name. imageAssetsFolder has to
                    // point to the image folder that matches it.
                    findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.setAnimation(lottieJson)
                    findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.imageAssetsFolder = images
                    findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.repeatCount = 2
                    findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.playAnimation()
                }

                // After the last repeat, the icon is shown again and the Lottie view is removed
                // from the layout. Cancel, start and repeat change nothing.
                findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        findCachedView<FrescoImageView?>(R.id.polaris_entrance_icon)?.visibility = View.VISIBLE
                        findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })

                // The time is stamped when playback is started, not when it ends. A later bind on
                // the same day skips the animation even if this play was cut short.
                animateTimeMap[userCts] = System.currentTimeMillis()

                // The whole map is written back, so entries for other users of this device are
                // kept.
                localSettings.animationLastPlayTime = animateTimeMap
            } else {
                // When the animation will not play, the Lottie view is taken out of the layout
                // entirely and only the static icon shows.
                findCachedView<LottieAnimationView?>(R.id.polaris_entrance_lottie)?.visibility = View.GONE
                findCachedView<FrescoImageView?>(R.id.polaris_entrance_icon)?.visibility = View.VISIBLE
            }

            if (model.isNameHidden()) {
                // The arrow is hidden together with the name.
                findCachedView<SSTextView?>(R.id.polaris_entrance_name)?.visibility = View.GONE
                findCachedView<SimpleImageView?>(R.id.arrow)?.visibility = View.GONE
            }
        }
    }

    private fun sendHomepageEvent() {
        // Logs the click through the asynchronous dispatcher, with "homepage" as its argument.
        AsyncEventDispatcher.dispatch(ProfileEventLog.UgCheckinCoinClickEvent("homepage"))
    }

    private fun dispatchPolarisEvent() {
        // Broadcasts a DefaultAction through GlobalActions before the URL is opened.
        GlobalActions.dispatch(DefaultAction())
    }

    // Looks views up in the container once and caches them by id
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findCachedView(id: Int): T {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            // Before the container exists, the method returns null without caching anything, so a
            // later call tries again.
            val root = containerView ?: return null as T
            view = root.findViewById(id)
            // A null result is stored but reads back as a miss, so an id that is not found is
            // searched for again on every call.
            cache[id] = view
        }
        // The cast is unchecked: T comes from the caller, and a mismatched type fails only where
        // the caller uses the view.
        return view as T
    }
}
