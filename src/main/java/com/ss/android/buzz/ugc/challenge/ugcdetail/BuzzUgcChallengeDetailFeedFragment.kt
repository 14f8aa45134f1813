/*
 * Shows a feed page for one challenge detail entry: a song, a challenge topic, or otherwise a
 * prop. The companion factory writes the action bar style and feed parameters into the fragment's
 * arguments. onCreate then reads the challenge params, fills the shared eventParamHelper and gives
 * the id to the view model's engine. onViewCreated turns off pull-to-refresh and registers the
 * card binder, and a visibility callback sends enter events on show and hide.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.android.feed.FeedUtils
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParamsProvider
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.BuzzFeedParam
import com.ss.android.buzz.feed.BuzzFeedUtils
import com.ss.android.buzz.feed.framework.BuzzFeedVisibilityCallback
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter.BuzzUgcDetailPresenterConfig
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.viewholder.BuzzUgcDetailBinder
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailItem
import com.ss.android.buzz.util.BuzzEventUtils
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.utils.app.AppLocaleManager
import java.util.Locale
import world.social.group.video.share.R

class BuzzUgcChallengeDetailFeedFragment : MainFeedFragment() {
    private var challengeParams: UgcChallengeDetailParams? = null
    private val locale: Locale = AppLocaleManager.getInstance().appLocale
    /**
     * Sends the time given on show to onPageShow and the duration given on hide to onPageHide; it
     * is added in onCreate.
     */
    private var fragmentVisibilityChangedListener = BuzzFeedVisibilityCallback(
        { onPageShow(it) },
        { onPageHide(it) }
    )

    override fun onDestroy() {
        super.onDestroy()
        // The player manager comes from the service locator, not from this fragment, and is
        // released after the base teardown.
        ServiceLocator.getService(VideoFacadeService::class.java).getPlayerManager().release()
    }

    // Registers the card binder for challenge detail items on the feed adapter.
    private fun registerBinders() {
        // Called from onViewCreated, so the params that onCreate added to eventParamHelper are
        // already present.
        val eventHelper = EventParamHelper(eventParamHelper, BuzzUgcDetailBinder::class.java.name)
        val presenterConfig = BuzzUgcDetailPresenterConfig(
            locale,
            categoryName,
            this,
            this,
            this,
            FeedUtils.getFeedConfig(feedContext)?.extras
        )
        // adapter is nullable; if it is null, nothing is registered and no challenge detail card
        // can bind.
        adapter?.register(BuzzUgcDetailItem::class.java, BuzzUgcDetailBinder(eventHelper, presenterConfig))
    }

    private fun onPageShow(time: Long) {
        context?.let {
            // The time argument is not used; only the enter event is sent.
            BuzzEventUtils.sendEnterEvent(it, eventParamHelper)
        }
    }

    private fun onPageHide(duration: Long) {
        context?.let {
            // Sends the category name and the visible duration given by the callback.
            BuzzEventUtils.sendEnterEventWithId(it, eventParamHelper, categoryName, duration)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Params are read before super.onCreate; without an activity they stay null and the else
        // branch below is taken.
        activity?.let { context ->
            challengeParams = ServiceLocator.getService(UgcChallengeDetailParamsProvider::class.java).getParams(context)
        }
        super.onCreate(bundle)
        eventParamHelper.addParam("View", "click_category")
        eventParamHelper.addParam("category_name", categoryName)
        eventParamHelper.addParam("View Channel", categoryName)
        eventParamHelper.addParam("enter_profile_position", "ugc_challenge_detail_page")
        eventParamHelper.addParam("enter_from", "click_category")
        eventParamHelper.addParam("comment_click_by", "click_list_page")
        eventParamHelper.addParam("action_position", "channel")
        // The type sets share_type, replaces the category_name added above and picks the id key;
        // e.g. type "song" with id 7 gives share_type music and music_id "7", while null params or
        // any other type fall to prop with effect_id from the id or "".
        when {
            challengeParams?.type == "song" -> {
                eventParamHelper.addParam("share_type", "music")
                eventParamHelper.addParam("category_name", "524")
                eventParamHelper.addParam("music_id", challengeParams?.id?.toString() ?: "")
            }
            challengeParams?.type == "challenge_topic" -> {
                eventParamHelper.addParam("share_type", "topic")
                eventParamHelper.addParam("category_name", "531")
                eventParamHelper.addParam("topic_id", challengeParams?.id?.toString() ?: "")
            }
            else -> {
                eventParamHelper.addParam("share_type", "prop")
                eventParamHelper.addParam("category_name", "525")
                eventParamHelper.addParam("effect_id", challengeParams?.id?.toString() ?: "")
            }
        }
        addVisibilityListener(fragmentVisibilityChangedListener)
        challengeParams?.id?.let {
            // The engine's category parameter is set only when an id exists, to the id's string
            // form.
            viewModel.engineParam.categoryParameter = challengeParams?.id?.toString() ?: ""
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Disabling pull-to-refresh matches enableRefresh = false in the engine param built by
        // newInstance.
        view.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout).isEnabled = false
        registerBinders()
    }

    companion object Factory {
        /**
         * Only the feed key is read from bundle; it becomes both the engine key and the category
         * name, and bundle itself is not attached.
         */
        fun newInstance(bundle: Bundle, eventHelper: EventParamHelper): BuzzUgcChallengeDetailFeedFragment {
            val fragment = BuzzUgcChallengeDetailFeedFragment()
            // requireArguments below relies on this call having set a fresh Bundle as the
            // arguments.
            BuzzFragmentUtils.attachEventArgs(fragment, Bundle(), eventHelper)
            val arguments = fragment.requireArguments()
            // A stored setting for this feed key names the style; with none, V2 is used, and a
            // name that matches no constant makes valueOf throw.
            val style = BuzzFragmentUtils.getSetting(BuzzSettings, BuzzFeedUtils.getFeedKey(bundle))
                ?.let { BuzzActionBarStyle.valueOf(it) } ?: BuzzActionBarStyle.V2
            arguments.putString("ACTION_BAR_STYLE", style.name)
            val engineParam = JigsawCoreEngineParam(
                14,
                BuzzFeedUtils.getFeedKey(bundle),
                enablePreload = false,
                enableRefresh = false
            )
            BuzzFeedUtils.setFeedParam(
                arguments,
                BuzzFeedParam(
                    10,
                    categoryName = BuzzFeedUtils.getFeedKey(bundle),
                    engineParam = engineParam,
                    componentNames = mutableListOf("BuzzUgcChallengeDetailFeedComponent")
                )
            )
            return fragment
        }
    }
}
