/*
 * Feed fragment for the H5-native category. A visibility callback sends an enter event when the
 * feed is shown and a stay event when it is hidden. newInstance binds the arguments, then stores
 * an action bar style and a feed parameter set. That parameter set turns on H5-native mode and
 * names "BuzzH5NativeFeedComponent" as its component by string.
 */
package com.ss.android.buzz.home.category.h5native

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.BuzzFeedParam
import com.ss.android.buzz.feed.BuzzFeedUtils
import com.ss.android.buzz.feed.framework.BuzzFeedVisibilityCallback
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.BuzzEventUtils
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.framework.statistic.params.EventParamHelper

class BuzzH5NativeFeedFragment : MainFeedFragment() {

    /**
     * Bound references, so the callback calls into this instance.
     */
    private val visibilityCallback =
        BuzzFeedVisibilityCallback(::onVisibilityShown, ::onVisibilityHidden)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addVisibilityListener(visibilityCallback)
    }

    private fun onVisibilityShown(timestamp: Long) {
        // Without a getContext() value, no event is sent.
        getContext()?.let {
            BuzzEventUtils.sendEnterEvent(it, eventParamHelper)
        }
    }

    /**
     * Passes the callback's time value through to the stay event, together with the category name.
     */
    private fun onVisibilityHidden(time: Long) {
        getContext()?.let {
            BuzzEventUtils.sendStayEvent(it, eventParamHelper, getCategoryName(), time)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?, eventHelper: EventParamHelper): BuzzH5NativeFeedFragment {
            val fragment = BuzzH5NativeFeedFragment()
            // A null bundle is replaced by an empty one, so binding always gets a Bundle.
            BuzzFragmentUtils.bindArguments(fragment, param = bundle ?: Bundle(), eventHelper = eventHelper)

            fragment.r().apply {
                // The name comes from settings, with "V2" as the fallback.
                val styleName = BuzzFragmentUtils.getActionBarStyle(BuzzSettings, "601") ?: "V2"
                // Enum valueOf throws IllegalArgumentException when the name matches no
                // BuzzActionBarStyle constant.
                val style = styleName.let(BuzzActionBarStyle::valueOf)
                // Stores the validated constant's name, which equals the name read from settings.
                putString("ACTION_BAR_STYLE", style.name)

                BuzzFeedUtils.putFeedParam(
                    this,
                    BuzzFeedParam(
                        engineCategory = "601",
                        coreEngineParam = JigsawCoreEngineParam(
                            engineDsl = 14,
                            engineCategory = "601",
                            needStreamPrerender = true
                        ),
                        isH5NativeFeed = true,
                        components = listOf("BuzzH5NativeFeedComponent")
                    )
                )
            }

            return fragment
        }
    }
}
