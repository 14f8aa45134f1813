/*
 * Test screen that hosts a PopularFeedTestFragment. On create it takes the TestFeedConfig from the
 * intent, puts it in the fragment's arguments with an action bar style and a FeedArgumentConfig,
 * and swaps the fragment into the container. createEngineParam builds that config's engine
 * parameters from login state, local settings, feature flags and consent. onStop runs the normal
 * stop first and then forces a pre-draw pass on the window.
 */
package com.ss.android.buzz.feed.testchannel

import android.os.Build
import android.os.Bundle
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.CategoryNameParams
import com.ss.android.buzz.feed.FeedArgumentConfig
import com.ss.android.buzz.feed.putFeedArgumentConfig
import com.ss.android.buzz.feed.testchannel.popular.PopularFeedTestFragment
import com.ss.android.buzz.privacy.service.consent.ConsentStore
import com.ss.android.buzz.util.extensions.nonNullList
import com.ss.android.uilib.base.page.AbsActivity
import world.social.group.video.share.R

class TestFeedActivity : AbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.feed_activity_test_feed_layout)

        // Null when the intent has no config extra; the null is still put into the bundle.
        val config = intent.getParcelableExtra<TestFeedConfig>("config")
        val bundle = Bundle().apply {
            putParcelable("config", config)
        }
        val fragment = PopularFeedTestFragment().apply {
            arguments = bundle
            // arguments is the bundle just assigned, so these entries sit next to config in the
            // same Bundle.
            arguments?.apply {
                putString("ACTION_BAR_STYLE", BuzzActionBarStyle.V2.name)
                // Uses the same "391" category as createEngineParam and passes an empty list of
                // feed component ids.
                putFeedArgumentConfig(
                    FeedArgumentConfig(
                        allowPullNetOff = true,
                        categoryNameParams = CategoryNameParams("391"),
                        jigsawCoreEngineParam = createEngineParam(),
                        autoRefreshMode = 0,
                        scene = "test_feed",
                        feedComponentIds = ArrayList<String>().nonNullList()
                    )
                )
            }
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    private fun createEngineParam(): JigsawCoreEngineParam {
        val param = JigsawCoreEngineParam(14, "391", "", false, true)
        // The sub-language check is skipped when the OGC comment bar is enabled or the
        // sub-language card is disabled.
        if (!FeedLaunchConfig.ogcWebsiteCommentBarEnabled &&
            !PolarisFeatureFlags.disableSubLanguageCard
        ) {
            // Logged in: true only if the current user id is in the stored selected list, false
            // when that list is null; logged out: the stored request-without-login setting.
            val isSubLanguageToastEnable = if (
                ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()
            ) {
                obtainLocalSettings(IFeedLocalSettings::class).getSelectSubLanguageUserIdList()?.contains(
                    ClassRegistry.getService(AccountService::class.java, 299, 1).getUserId()
                ) ?: false
            } else {
                obtainLocalSettings(IFeedLocalSettings::class).getIsRequestSubLanguagesCardWithoutLogin()
            }
            // When the flag is false the request is told the second-language card is being shown
            // for the first time.
            if (!isSubLanguageToastEnable) {
                param.setQueryExtraParam("is_second_language_card_first_display", "true")
            }
        }
        // Consent gives teen_mode 1 and no consent gives 0, so the parameter is always sent.
        val hasConsent = ClassRegistry.getService(ConsentStore::class.java, 249, 2).hasConsent()
        if (hasConsent) {
            param.setQueryExtraParam("teen_mode", "1")
        } else {
            param.setQueryExtraParam("teen_mode", "0")
        }

        // Turns off first-query cache, persistence and timestamp cold launch, and requests the
        // all_cards category parameter.
        param.openFirstQueryCache = false
        param.openPersist = false
        param.useTimeStampColdLaunch = false
        param.setCategoryParameter("all_cards")
        return param
    }

    /**
     * super.onStop runs before the forced pre-draw, reached through callSuperOnStop.
     */
    override fun onStop() {
        callSuperOnStop()
        dispatchPreDraw()
    }

    fun dispatchPreDraw() {
        // Returns early without an optimizer context or below Lollipop; any Throwable from the
        // dispatch is swallowed.
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        try {
            window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (e: Throwable) {
            /**ignore*/
        }
    }

    fun callSuperOnStop() {
        super.onStop()
    }
}
