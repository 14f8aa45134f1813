package com.ss.android.buzz.section.head

import android.content.Context
import android.view.View
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.BuzzAuthor
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.Locale

/**
 * The card head's contract: the head view shows the author (or topic) of a card with its follow
 * button and follow recommendations, and hands its clicks to a HeadPresenterContract, which binds
 * the BuzzHeadInfoModel and follows the card's lifecycle.
 */
interface BuzzHeaderContract {

    interface IView

    interface BaseHeaderView : IView

    interface Presenter

    interface TopicHeadView : BaseHeaderView {
        var presenter: HeadPresenterContract

        fun getCtx(): Context

        fun getFollowView(): View

        /** The view behind the topic background image, or null when the head has none. */
        fun getTopicBackgoundView(): View?

        fun setVEnabled(isEnabled: Boolean)

        fun setVVisibility(visibility: Int)

        fun setLocale(locale: Locale)

        fun setBottomMargin(margin: Int)

        fun bindHeadInfo(data: BuzzHeadInfoModel, eventParamHelper: EventParamHelper?)

        fun bindPayload(data: BuzzHeadInfoModel, eventParamHelper: EventParamHelper?, payload: Map<Class<out Any>, List<Any>>)

        /** Called once bindHeadInfo and the follow view are bound. */
        fun onDataBound()

        fun updateFollowState(user: BuzzAuthor?, isFollowed: Boolean, animate: Boolean, isPopularCategory: Boolean)

        fun bindRecommend(data: RecommendFollowModel, eventParamHelper: EventParamHelper)

        fun hideRecommend(animate: Boolean)

        fun updateRecommendArrow(expanded: Boolean)

        fun setFollowGuideVisible(visible: Boolean)
    }

    interface HeadPresenterContract : Presenter {
        fun bind()

        fun unbind()

        fun hasModel(): Boolean

        fun getConfig(): HeadConfig

        fun bindModel(data: BuzzHeadInfoModel, showFollow: Boolean = true)

        fun bindData(data: BuzzHeadInfoModel, payload: Map<Class<out Any>, List<Any>>)

        fun applyFollowVisibility(canFollow: Boolean, customDisplay: Boolean)

        fun setBottomMargin(margin: Int)

        fun isPopularCategory(): Boolean

        fun refreshRecommend(isFollowed: Boolean, userId: Long)

        fun showFollowRecommend(open: Boolean, fromClick: Boolean, position: String)

        fun onAvatarClick(clickArea: String)

        fun go2DetailPage(fromRelationLabel: Boolean)

        /** True when the click opened the topic. */
        fun onTopicClick(): Boolean

        /** A tap on the name opens the profile while the config allows it. */
        fun isNameClickEnabled(): Boolean = getConfig().enableProfile

        /** Taps on the name are dropped until a model is bound. */
        fun isNameClickBlocked(): Boolean = !hasModel()

        fun onNameClicked() = go2DetailPage(false)

        /** The isSelf flag that the relation text is drawn with. */
        fun getRelationshipStyle(): Boolean = false

        /** The head's action is the menu that the config's detailAction opens. */
        fun isActionAvailable(): Boolean = getConfig().detailAction != null

        /** True while no model is bound yet. */
        fun isLoading(): Boolean = !hasModel()

        fun handleAction() = onAvatarClick("more")

        /** Used until a real presenter is set: nothing is bound and clicks do nothing. */
        class DefaultPresenter : HeadPresenterContract {
            private val config = HeadConfig(locale = Locale.getDefault())

            override fun bind() {
            }

            override fun unbind() {
            }

            override fun hasModel(): Boolean = false

            override fun getConfig(): HeadConfig = config

            override fun bindModel(data: BuzzHeadInfoModel, showFollow: Boolean) {
            }

            override fun bindData(data: BuzzHeadInfoModel, payload: Map<Class<out Any>, List<Any>>) {
            }

            override fun applyFollowVisibility(canFollow: Boolean, customDisplay: Boolean) {
            }

            override fun setBottomMargin(margin: Int) {
            }

            override fun isPopularCategory(): Boolean = false

            override fun refreshRecommend(isFollowed: Boolean, userId: Long) {
            }

            override fun showFollowRecommend(open: Boolean, fromClick: Boolean, position: String) {
            }

            override fun onAvatarClick(clickArea: String) {
            }

            override fun go2DetailPage(fromRelationLabel: Boolean) {
            }

            override fun onTopicClick(): Boolean = false
        }
    }
}
