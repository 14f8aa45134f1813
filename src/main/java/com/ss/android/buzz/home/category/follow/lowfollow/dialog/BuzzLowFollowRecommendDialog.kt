/*
 * Shows a layered dialog that lists recommended accounts to follow and, once the user follows
 * someone, reveals a button that posts LowFollowEvents.Show and closes the dialog. When the views
 * are set up, the adapter gets one binder per recommendation item type, and then observers attach
 * to the activity's follow view model: recommendData fills the list and actionData runs
 * login-checked follows. Follow changes from SubscriptionManager update the adapter's bottom
 * offset and fade the button container in or out. Closing can play a collapse animation towards
 * the view model's rootView, which sets dismissData to true when it ends or is cancelled;
 * destruction logs, unsubscribes, resets the view model and unregisters the layer.
 */
package com.ss.android.buzz.home.category.follow.lowfollow.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.follow.viewmodel.FollowAction
import com.bytedance.i18n.business.follow.viewmodel.FollowViewModelProvider
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.follow.state.subscription.SubscriptionManager
import com.bytedance.i18n.calloflayer.core.CallOfLayerManager
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.removeCallOfLayerView
import com.bytedance.i18n.calloflayer.extensions.view.showAsLayerDialog
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.listener.FollowStateListener
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.event.LowFollowEvents
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendDivider
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendEmpty
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendFooter
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendHeader
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendMore
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KOLRecommendTitle
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLRecommendDividerBinder
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLRecommendEmptyBinder
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLRecommendFooterBinder
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLRecommendHeaderBinder
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLRecommendMoreBinder
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLRecommendTitleBinder
import com.ss.android.buzz.home.category.follow.lowfollow.helper.LowFollowDismissAnimator
import com.ss.android.buzz.home.category.follow.lowfollow.helper.LowFollowHelper
import com.ss.android.buzz.util.setThrottledClick
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.DimensUtils
import world.social.group.video.share.R

class BuzzLowFollowRecommendDialog : BuzzDialogFragment(), CallOfLayerDialog, FollowStateListener {

    /**
     * Fragment names handed to the layer framework through CallOfLayerDialog.
     */
    override val tabNames: List<String> = listOf("PopularFeedFragment", "FollowFeedFragment", "NearbyFeedFragment")

    /**
     * Starts with dismissed false and showable true; nothing in this class changes either flag.
     */
    override var showRule: LayerConfig = DialogShowRule()

    override val dialogHeight: Int
        get() = 165

    /**
     * Shared with the nested observers, which reach it through dialog.adapter; its bottomOffset is
     * written both by follow changes and by updateBottomOffset.
     */
    private val adapter = AccountSwitchAdapter()

    override fun getLayoutResId(): Int = R.layout.uf

    override fun getPageName(): String = "BuzzFollowRecommendDialog"

    override fun show() = showAsLayerDialog()

    override fun initViews(view: View) {
        // With the low-follow recommendation flag on, closing goes through the animated path that
        // also sets dismissData; with it off, the base dismiss runs straight away and skips both.
        view.findViewById<SSImageView>(R.id.close)?.setOnClickListener {
            if (LowFollowHelper.isLowFollowRecommendEnabled()) {
                handleDismiss()
            } else {
                super.dismissSafely()
            }
        }
        // Registers the binders before the RecyclerView gets the adapter and before observers can
        // push items, so items set later find their binders.
        saveViewState()
        view.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        view.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager =
            LinearLayoutManager(activity)
        // Throttled, so rapid taps do not post Show repeatedly; the event is posted before the
        // dismiss animation starts.
        view.findViewById<SSTextView>(R.id.btn_view_posts)?.setThrottledClick {
            BuzzEventBus.post(LowFollowEvents.Show())
            handleDismiss()
        }
        tryRestoreState()
    }

    override fun isOutsideCancelable() = true

    // Plays the collapse animation towards the host's root view when there is one, otherwise dismisses at once.
    private fun handleDismiss() {
        activity?.let {
            ServiceLocator.getService(FollowViewModelProvider::class.java)
                    .getViewModel(it)
                    ?.apply {
                        // The dismiss runs from DismissListener once the animation ends or is
                        // cancelled, so the return here keeps the dialog from closing twice.
                        rootView?.let { root ->
                            LowFollowDismissAnimator(root,
                                this@BuzzLowFollowRecommendDialog.view?.findViewById<RelativeLayout>(R.id.dialog_root_view)!!)
                                .start(DismissListener(it, this@BuzzLowFollowRecommendDialog))
                            return
                        }
                    }
        }
        // Reached when there is no activity, no view model or no rootView, so the dialog closes
        // without animating and dismissData is not set.
        dismissSafely()
    }

    private fun tryRestoreState() {
        activity?.let {
            ServiceLocator.getService(FollowViewModelProvider::class.java)
                .getViewModel(it)
                ?.apply {
                    // Both observers are bound to this fragment's lifecycle, so LiveData stops
                    // calling them once the dialog is destroyed; the view model is per activity,
                    // so its data is shared with other users in the same activity.
                    recommendData.observe(this@BuzzLowFollowRecommendDialog,
                        RecommendListObserver(it, this@BuzzLowFollowRecommendDialog))
                    actionData.observe(this@BuzzLowFollowRecommendDialog,
                        ActionObserver(it, this@BuzzLowFollowRecommendDialog))
                }
        }
    }

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
        // Unsubscribing here pairs with the subscribe in onCreate, so follow changes stop reaching
        // a dialog whose views are gone.
        LowFollowHelper.logDismiss()
        SubscriptionManager.getInstance().unsubscribe(this)
        activity?.let {
            val viewModel = ServiceLocator.getService(FollowViewModelProvider::class.java)
                .getViewModel(it)
            viewModel?.reset()
        }
        CallOfLayerManager.unregister(this)
    }

    private fun saveViewState() {
        // Only the header binder gets this helper, with all three position params set to
        // "recommend_window"; the other binders take no event params.
        EventParamHelper(eventParamHelper, "BuzzFollowUserViewBinder")
            .apply {
                addParam("card_show_position", "recommend_window")
                addParam("enter_profile_position", "recommend_window")
                addParam("position", "recommend_window")
            }.let {
                adapter.register(KOLRecommendHeader::class.java, KOLRecommendHeaderBinder(it, KOLScene.LOW_FOLLOW_RECOMMEND_DIALOG))
                adapter.register(KOLRecommendTitle::class.java, KOLRecommendTitleBinder())
                adapter.register(KOLRecommendFooter::class.java, KOLRecommendFooterBinder())
                adapter.register(KOLRecommendMore::class.java, KOLRecommendMoreBinder(activity))
                adapter.register(KOLRecommendDivider::class.java, KOLRecommendDividerBinder())
                adapter.register(KOLRecommendEmpty::class.java, KOLRecommendEmptyBinder())
            }
    }

    /**
     * Fades the button container's alpha from 0 to 1 while the button slides up from 48 dp below
     * its place to 0, both over 300 ms.
     */
    private fun restoreViewState() {
        val alphaUp = ObjectAnimator().apply {
            target = view?.findViewById<LinearLayout>(R.id.view_posts_container)
            setFloatValues(0f, 1f)
            setPropertyName("alpha")
        }
        val translationDown = ObjectAnimator().apply {
            target = view?.findViewById<SSTextView>(R.id.btn_view_posts)
            setFloatValues(DimensUtils.dpToPx(48, ArticleBaseBuildConfig.sApplication).toFloat(), 0f)
            setPropertyName("translationY")
        }
        AnimatorSet().apply {
            duration = 300
            playTogether(alphaUp, translationDown)
            start()
        }
    }

    /**
     * Fades the container from 1 to 0 over 300 ms and sets it to GONE only when the fade ends or
     * is cancelled, so until then setViewPostsVisible still sees it as shown.
     */
    private fun createSavedState() {
        ObjectAnimator().apply {
            target = view?.findViewById<LinearLayout>(R.id.view_posts_container)
            setFloatValues(1f, 0f)
            duration = 300
            setPropertyName("alpha")
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {}

                override fun onAnimationCancel(animation: Animator?) {
                    view?.findViewById<LinearLayout>(R.id.view_posts_container)?.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    view?.findViewById<LinearLayout>(R.id.view_posts_container)?.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
            start()
        }
    }

    // Fills the list with the recommended accounts each time new data arrives.
    class RecommendListObserver(private val activity: FragmentActivity,
                                private val dialog: BuzzLowFollowRecommendDialog) : Observer<KOLRecommendData> {
        /**
         * A null value is ignored; otherwise the whole item list is replaced and every row is
         * rebound.
         */
        override fun onChanged(data: KOLRecommendData?) {
            data?.also {
                val items = LowFollowHelper.toItems(it)
                dialog.adapter.setItems(items)
                dialog.adapter.notifyDataSetChanged()
            }
        }
    }

    // Logs the follow action and performs it once the user is logged in.
    class ActionObserver(private val activity: FragmentActivity,
                         private val dialog: BuzzLowFollowRecommendDialog) : Observer<FollowAction> {
        override fun onChanged(action: FollowAction?) {
            action?.also { followAction ->
                BuzzEventBus.post(LowFollowEvents.Action(followAction.userId))
                AccountUtils.accountService.checkLogin(activity, "BuzzLowFollowRecommendDialog") {
                    LowFollowHelper.handleFollow(followAction.userId, followAction.isFollowed)
                }
            }
        }
    }

    /**
     * End and cancel do the same work, so the dialog closes and dismissData becomes true even when
     * the collapse animation is interrupted.
     */
    class DismissListener(private val activity: FragmentActivity,
                          private val dialog: BuzzLowFollowRecommendDialog) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            ServiceLocator.getService(FollowViewModelProvider::class.java)
                    .getViewModel(activity)
                    ?.apply {
                        dismissData?.value = true
                    }
            dialog.dismissSafely()
        }

        override fun onAnimationCancel(animation: Animator?) {
            ServiceLocator.getService(FollowViewModelProvider::class.java)
                    .getViewModel(activity)
                    ?.apply {
                        dismissData?.value = true
                    }
            dialog.dismissSafely()
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }


    /**
     * Nothing to do on layer dismissal; cleanup happens in onFragmentDestroy.
     */
    override fun onDismissed() {
    }

    /**
     * Removes the view that showAsLayerDialog placed, through the layer extension.
     */
    override fun hideLayerView() {
        removeCallOfLayerView()
    }

    /**
     * Mutable show rule read by the layer framework through isDismissed and isShowable.
     */
    class DialogShowRule : LayerConfig {
        var dismissed = false
        var showable = true
        override fun isDismissed() = dismissed

        override fun isShowable() = showable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed here so onFollowStateChanged receives follow changes for as long as the
        // fragment lives.
        SubscriptionManager.getInstance().subscribe(this)
    }

    /**
     * The offset from handleFollow may be overwritten at once: on a first follow,
     * setViewPostsVisible(true) calls updateBottomOffset, which stores offsetFor(64 dp) instead.
     */
    override fun onFollowStateChanged(followingId: Long, isFollowing: Boolean) {
        LowFollowHelper.handleFollow(followingId, isFollowing)
                .also {
                    adapter.bottomOffset = it
                }
        // Following always requests the button; unfollowing hides it only when the recommendation
        // flag is off, so with the flag on the button stays once shown.
        if (isFollowing) {
            setViewPostsVisible(true)
        } else if (!isFollowing && !LowFollowHelper.isLowFollowRecommendEnabled()) {
            setViewPostsVisible(false)
        }
    }

    private fun setViewPostsVisible(visible: Boolean) {
        // Returns early when the container is already VISIBLE for a show request or already GONE
        // for a hide request; during a running fade-out it is still VISIBLE, so a second hide
        // starts another fade.
        if ((visible &&
                view?.findViewById<LinearLayout>(R.id.view_posts_container)?.visibility == View.VISIBLE) ||
            (!visible && view?.findViewById<LinearLayout>(R.id.view_posts_container)?.visibility == View.GONE)) {
            return
        }

        if (visible) {
            // Made VISIBLE before the fade-in, because an alpha animation on a GONE view would not
            // be seen.
            view?.findViewById<LinearLayout>(R.id.view_posts_container)?.visibility = View.VISIBLE
            restoreViewState()
        } else {
            createSavedState()
        }
        // The offset changes right away, while the fade-out is still running.
        updateBottomOffset(visible)
    }

    private fun updateBottomOffset(visible: Boolean) {
        // 64 dp when the button is shown and 0 when hidden, passed through
        // LowFollowHelper.offsetFor before it reaches the adapter.
        val toOffset = if (visible) {
            DimensionUtils.dpToPx(64).toInt()
        } else {
            0
        }
        adapter.bottomOffset = LowFollowHelper.offsetFor(toOffset)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Configures the underlying Dialog before the base class builds the view, with outside
        // touches not cancelling it and no title bar.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Attaches the helper's params to eventParamHelper, which saveViewState wraps for the
        // header binder.
        LowFollowHelper.attachParams(eventParamHelper)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
