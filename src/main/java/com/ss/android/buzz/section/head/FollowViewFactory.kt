/*
 * Builds the presenter behind a card head's follow button and binds the head's follow model into
 * it. createFollowPresenter puts the follow source into the event params and wraps the head's
 * follow view in a HeadFollowPresenter. bindFollowView then either hides the button or binds the
 * model. The presenter keeps the bound model, so refresh and clicks do nothing until bind has run.
 * start points the view back at the presenter, and release resets the cozy view's presenter to a
 * default.
 */
package com.ss.android.buzz.section.head

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.follow.service.FollowRequests
import com.bytedance.i18n.business.relationship.cache.RelationshipCacheHolder
import com.ss.android.buzz.feed.component.follow.FollowContract.FollowContractPresenter
import com.ss.android.buzz.feed.component.follow.FollowContract.FollowContractView
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.FollowStateListener
import com.ss.android.follow.view.base.FollowViewListener
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.params.EventParamHelper

/** Makes the presenter of a card head's follow button and binds the head's author into it. */
object FollowViewFactory {

    fun createFollowPresenter(
        view: BuzzHeaderContract.TopicHeadView,
        lifecycleOwner: LifecycleOwner?,
        eventParamHelper: EventParamHelper,
        followSource: String?,
        isFromList: Boolean
    ): FollowContract.FollowPresenter {
        // The source is put into the caller's event params under "follow_source" even when it is
        // null.
        eventParamHelper.put("follow_source", followSource)
        return HeadFollowPresenter(view.getFollowView())
    }

    /** The button shows the author's follow state where the config shows follow. */
    fun bindFollowView(followView: View, data: BuzzHeadInfoModel, presenter: FollowContract.FollowPresenter, config: HeadConfig) {
        val followModel = data.followModel
        // When the head has no follow model or the config hides follow, the button goes GONE. bind
        // is skipped, so the presenter keeps whatever model it held before.
        if (followModel == null || !config.showFollow) {
            presenter.setVisibility(View.GONE)
            return
        }
        presenter.setVisibility(View.VISIBLE)
        presenter.bind(followModel)
    }

    /** A tap turns the follow of the bound user over in the relationship cache that all buttons watch, and at the server. */
    class HeadFollowPresenter(private val followView: View) : FollowContract.FollowPresenter, FollowContractPresenter {
        /**
         * This stays null until bind runs; refresh and onFollowClick return early while it is
         * null.
         */
        private var model: FollowModel? = null
        /**
         * The listener is told of every state change a click makes.
         */
        private var stateListener: FollowStateListener? = null

        override fun bind(model: FollowModel) {
            this.model = model
            refresh()
        }

        /**
         * The view may be either type or both, so each cast is tried on its own and each match
         * gets this presenter.
         */
        override fun start() {
            (followView as? FollowCozyView)?.cozyPresenter = this
            (followView as? FollowContractView)?.presenter = this
        }

        override fun refresh() {
            val model = model ?: return
            (followView as? FollowCozyView)?.bindModel(model, null)
            (followView as? FollowContractView)?.bindModel(model)
        }

        override fun handleFollowClick() = onFollowClick()

        /**
         * Only the cozy view gets a default presenter back. A FollowContractView keeps pointing at
         * this one.
         */
        override fun release() {
            (followView as? FollowCozyView)?.cozyPresenter = FollowContract.Presenter.Default()
        }

        override fun setVisibility(visibility: Int) {
            followView.visibility = visibility
        }

        override fun setFollowStateListener(listener: FollowStateListener?) {
            stateListener = listener
        }

        override fun setListener(listener: FollowViewListener?) {
        }

        override fun onFollowClick() {
            val model = model ?: return
            // followed is the opposite of the model's current state. For example, isFollowing true
            // gives followed false, so the tap unfollows.
            val followed = !model.isFollowing
            model.setFollowedByMe(followed)
            // The cache is updated before the view refreshes, so other buttons that watch the
            // cache turn along with this one.
            RelationshipCacheHolder.getCache().updateRelationshipStatus(model.userId, followed, null)
            refresh()
            stateListener?.onFollowChanged(followed, model.userId)
            // The request goes out after the model, cache, view and listener have all been
            // updated. Nothing here waits for the request or reads its result.
            FollowRequests.instance().changeFollow(model.userId, followed)
        }
    }
}
