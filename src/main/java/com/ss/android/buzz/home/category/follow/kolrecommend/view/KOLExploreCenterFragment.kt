/*
 * Shows a list of recommended accounts, configured from the fragment's arguments or saved state,
 * and reports an entry event after the first successful load. onCreate fills the scene, category,
 * milestone flag and request params, picks a KOLRepository and registers with SubscriptionManager
 * and the page visibility listener. onCreateView builds the list view that onViewCreated hands,
 * with the repository, to a KOLRecommendPresenter, whose start is posted to the view. When opened
 * from milestones, follow changes are counted and, in onDestroyView, passed to ProfileRouter.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.social.follow.manager.SubscriptionManager
import com.ss.android.application.follow.FollowStateListener
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.event.follow.KOLCategoryEvent
import com.ss.android.buzz.event.follow.KOLEnterEvent
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.contract.RecommendListView
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategory
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.KOLPresenterParams
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.KOLRecommendPresenter
import com.ss.android.buzz.profile.ProfileRouter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.uilib.base.page.VisibilityListener as PageVisibilityListener

class KOLExploreCenterFragment : BuzzAbsFragment(), FollowStateListener {

    private lateinit var rootRecommendView: RecommendListView<KOLRecommendItem>
    private var presenter: KOLRecommendPresenter? = null
    private lateinit var mKOLRepository: KOLRepository

    private var scene: KOLScene = KOLScene.EXPLORE_PEOPLE
    private var userCategory: UserCategory? = null
    private var categoryReported = false
    private var showGroupItem = false

    /**
     * Only checked for null or empty, to choose the enter_from value in onCreate.
     */
    private var milestones: String? = null
    // Follows minus unfollows made while opened from milestones
    private var milestoneCount = 0

    override fun addEventParams(params: EventParamHelper) {
    }

    override fun unregisterEventBus() {
        super.unregisterEventBus()
        SubscriptionManager.getInstance().unregister(this)
    }

    /**
     * Reads state set in onCreate, so it must run after it; it is called from onViewCreated.
     * forceRefresh and authorizeLogin are always false here.
     */
    private fun createPresenterParams(): KOLPresenterParams {
        return KOLPresenterParams(
            forceRefresh = false,
            authorizeLogin = false,
            scene = scene,
            userCategory = userCategory,
            isShowGroupItem = showGroupItem
        )
    }

    /**
     * categoryReported limits this to one report per fragment instance. With a category, the event
     * carries its id as text; otherwise a KOLEnterEvent is built from eventParamHelper. The flag
     * is set even when eventParamHelper is null, so then nothing is sent and no later load
     * retries.
     */
    private fun reportCategoryEnter() {
        if (!categoryReported) {
            if (userCategory != null) {
                AsyncEventReporter.send(KOLCategoryEvent(userCategory !!.id.toString()))
            } else {
                eventParamHelper?.run {
                    AsyncEventReporter.sendWithContext(context, KOLEnterEvent(this))
                }
            }
            categoryReported = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onDestroy()
        // Step 4 gets true only if net follows are positive; for example, two follows and one
        // unfollow give 1, so true.
        if (eventParamHelper.getParam("enter_from") == "milestones") {
            context?.let { ProfileRouter.notifyMilestoneStep(it, 4, milestoneCount > 0) }
        }
    }

    private val pageListener = object : PageVisibilityListener {
        override fun onVisibilityChanged(visible: Boolean) {
            // Only becoming hidden pauses the presenter; becoming visible does nothing here.
            if (!visible) {
                presenter?.onPause()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = mutableMapOf<String, String>()
        (arguments?.let {
            it
        } ?: run { savedInstanceState })?.run {
            scene = KOLScene.fromSceneId(getInt("scene_id", KOLScene.EXPLORE_PEOPLE.sceneId))
            userCategory = getParcelable("user_category")
            milestones = getString("milestones")
            params["source_chnid"] = get("source_chnid")?.toString() ?: "512"
            get("source_type")?.run {
                params["source_type"] = toString()
            }
            get("action")?.run {
                params["action"] = toString()
            }
            get("media_id")?.run {
                params["media_id"] = toString()
            }
            get("group_id")?.run {
                params["group_id"] = toString()
            }
            get("req_channel_id")?.run {
                params["req_channel_id"] = toString()
            }
        }

        // The default repository is used only for EXPLORE_PEOPLE without a category; any other
        // scene without a category gets id 0L.
        mKOLRepository = if (scene != KOLScene.EXPLORE_PEOPLE || userCategory != null) {
            KOLRepository(scene, userCategory?.id ?: 0L)
        } else {
            KOLRepository.createDefault()
        }
        mKOLRepository.setParams(params)

        eventParamHelper.run {
            // Both null and empty milestones give "72"; any other text gives "milestones", which
            // onFollowStateChanged and onDestroyView test for.
            if (milestones.isNullOrEmpty()) {
                setParam("enter_from", "72")
            } else {
                setParam("enter_from", "milestones")
            }

            arguments?.run {
                val showStage = getString("show_stage", null)
                if (showStage != null) {
                    setParam("show_stage", showStage)
                }
            }
        }

        // Unlike the values above, this is read only from arguments, never from saved state, and
        // is false when absent.
        showGroupItem = arguments?.getBoolean("is_show_group_item") ?: false

        registerPageLifecycleListener(pageListener, false)
        SubscriptionManager.getInstance().register(this)
        // Resets the net follow count that onFollowStateChanged changes.
        milestoneCount = 0
    }

    override fun onDataLoaded(isSuccess: Boolean, message: String?) {
        super.onDataLoaded(isSuccess, message)
        // Failed loads and scenes other than EXPLORE_PEOPLE never trigger the entry report.
        if (isSuccess && scene == KOLScene.EXPLORE_PEOPLE) {
            reportCategoryEnter()
        }
    }

    override fun onFollowStateChanged(userId: Long, isFollow: Boolean) {
        if (eventParamHelper.getParam("enter_from") == "milestones") {
            if (isFollow) {
                milestoneCount ++
            } else {
                milestoneCount --
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootRecommendView must already be set by onCreateView. The presenter gets its own
        // EventParamHelper built from the fragment's helper and this class's name.
        mKOLRepository.load()
        presenter = KOLRecommendPresenter(
            view = rootRecommendView,
            eventParams = EventParamHelper(eventParamHelper, KOLExploreCenterFragment::class.java.name),
            repository = mKOLRepository,
            params = createPresenterParams()
        )
        // Posting delays start and onShow until the view's queue runs the task, after
        // onViewCreated returns.
        view.post(PresenterStartTask(presenter !!))
    }

    /**
     * Being a nested, not inner, class, it holds only the presenter and no reference to the
     * fragment.
     */
    private class PresenterStartTask(val presenter: KOLRecommendPresenter) : Runnable {
        override fun run() {
            presenter.start()
            presenter.onShow()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The list view fills its parent and can take focus in touch mode; it is kept as
        // rootRecommendView for the presenter.
        val layout = KOLRecommendView(inflater.context)
        layout.isFocusable = true
        layout.isFocusableInTouchMode = true
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootRecommendView = layout
        return layout
    }
}
