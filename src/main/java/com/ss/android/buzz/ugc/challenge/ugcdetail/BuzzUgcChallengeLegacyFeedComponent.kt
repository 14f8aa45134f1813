/*
 * Configures the UGC challenge detail feed inside a FeedFragment by reacting to the fragment's
 * lifecycle callbacks. In onCreate it reads the challenge params from the host activity, fills the
 * fragment's shared event parameters and sets the engine's category parameter. In onModelCreated
 * it may add a result interceptor to the jigsaw engine. In onViewCreated it turns off
 * pull-to-refresh and registers the detail card binder. In onDestroy it releases video preloading.
 * The challengeParams value stored in onCreate drives both the share parameters and the query
 * category.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail

import android.ss.com.uilanguage.LanguageManager
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.getFeedExtraConfigs
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedComponentModel
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParamsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.MainFeedSwipeRefreshLayoutCustom
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.interceptor.UgcDetailInterceptor
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.presenter.UgcDetailPresenterConfig
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.section.BuzzUgcDetailBinderV2
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.videopreload.manager.VideoPreloadManager
import world.social.group.video.share.R

class BuzzUgcChallengeLegacyFeedComponent constructor(fragment: FeedFragment): FragmentComponent(fragment) {

    /**
     * Stays null until onCreate runs, and stays null if the fragment had no activity at that
     * point.
     */
    var challengeParams: UgcChallengeDetailParams? = null

    /**
     * Read once when the component is built, so a later language change does not reach binders
     * created from it.
     */
    val locale = LanguageManager.getLocale()

    private fun setUpBinder() {
        val eventHelper = EventParamHelper(fragment.eventParamHelper, BuzzUgcDetailBinderV2::class.java.name)
        // The cast requires the feed fragment to be a BasePageFragment; any other fragment type
        // throws ClassCastException here.
        val config = UgcDetailPresenterConfig(locale, fragment.categoryName, fragment.viewLifecycleOwner, fragment as BasePageFragment, fragment.feedContext.getFeedExtraConfigs()?.configs)
        val binder = BuzzUgcDetailBinderV2(eventHelper, config)
        binder.bindLifecycleOwner(fragment)
        // From here on, the adapter renders every BuzzUgcDetailCardModel item with this binder.
        fragment.feedAdapter.register(BuzzUgcDetailCardModel::class.java, binder)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        view.findViewById<MainFeedSwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout).isEnabled = false
        setUpBinder()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        VideoPreloadManager.getInstance().release("BuzzUgcChallengeLegacyFeedComponent.onDestroy")
    }

    override fun onModelCreated(model: FeedComponentModel) {
        super.onModelCreated(model)
        if(!TempSettings.jigsawEngineResultInterceptorLazy){
            // The interceptor is added only when the lazy interceptor setting is off.
            fragment.jigsawEngine.resultHandler.interceptors.add(UgcDetailInterceptor())
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fragment.activity?.let{
            challengeParams = ClassRegistry.require(UgcChallengeDetailParamsProvider::class.java, 413, 2).getChallengeParams(it)
        }
        val eventParamHelper = fragment.eventParamHelper
        // This category_name value is provisional, because the when below always overwrites it
        // with a type-specific code.
        eventParamHelper.putParam("View", "click_category")
        eventParamHelper.putParam("category_name", fragment.categoryName)
        eventParamHelper.putParam("View Channel", fragment.categoryName)
        eventParamHelper.putParam("enter_profile_position", "ugc_challenge_detail_page")
        eventParamHelper.putParam("enter_from", "click_category")
        eventParamHelper.putParam("comment_click_by", "click_list_page")
        eventParamHelper.putParam("action_position", "channel")

        // Share type, category and id param depend on the kind of detail page
        when(challengeParams?.detailType){
            "challenge_topic" -> {
                eventParamHelper.putParam("share_type", "topic")
                // For example, a "song" detail type gives share_type "music", category_name "524"
                // and the id under music_id. A null detailId becomes an empty string.
                eventParamHelper.putParam("category_name", "531")
                eventParamHelper.putParam("topic_id", challengeParams?.detailId?.toString() ?: "")
            }
            "song" -> {
                eventParamHelper.putParam("share_type", "music")
                eventParamHelper.putParam("category_name", "524")
                eventParamHelper.putParam("music_id", challengeParams?.detailId?.toString() ?: "")
            }
            else -> {
                // Any other detailType, including the case where challengeParams is null, is
                // reported as a prop with the id under effect_id.
                eventParamHelper.putParam("share_type", "prop")
                eventParamHelper.putParam("category_name", "525")
                eventParamHelper.putParam("effect_id", challengeParams?.detailId?.toString() ?: "")
            }
        }
        challengeParams?.let {
            // When challengeParams is null, this call is skipped and the engine keeps whatever
            // category parameter it already had.
            fragment.jigsawEngine.queryParams.setCategoryParameter(it.detailId.toString())
        }
    }
}
