/*
 * Runs a chat conversation screen. onViewCreated builds a view model from the fragment arguments,
 * creates the list and header components and an event sender, and then subscribes to the view
 * model's LiveData. Those observers switch the page between loading, retry and message-list
 * states, open the input panel, and toggle the notification and follow banners. The input panel
 * holder is created on the first message event and dropped in onDestroyView. The follow presenter
 * is rebuilt each time the follow banner is shown, and is released once the user is already
 * followed or when the fragment is destroyed.
 */
package com.bytedance.i18n.im.conversation_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.im.conversation_detail.component.DetailHeaderComponent
import com.bytedance.i18n.im.conversation_detail.component.RecycleViewComponent
import com.bytedance.i18n.im.conversation_detail.event.IMDetailEventSender
import com.bytedance.i18n.im.conversation_detail.util.ConversationRecyclerView
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationDetailViewModel
import com.bytedance.i18n.im.publisher.IMPublishPanel
import com.bytedance.i18n.im.publisher.PublishPanelHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.dynamic.publisher.emoji.manager.EmojiManager
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.FollowViewListener
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.edittext.at.SpanRange
import com.ss.android.uilib.view.ViewFinder
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class ConversationDetailFragment : BuzzBaseFragment() {
    /**
     * Replaced on every visible follow-banner event. It is nulled when the relation equals 1 and
     * released again in onDestroy, so it can outlive the view.
     */
    private var followPresenter: com.ss.android.follow.view.base.FollowContract.FollowPresenter? = null
    private lateinit var detailViewModel: ConversationDetailViewModel
    /**
     * Stays null until the first message event. It is reset in onDestroyView, so a recreated view
     * builds a fresh holder.
     */
    private var publishPanel: PublishPanelHolder? = null
    private lateinit var conversationComponent: DetailHeaderComponent
    private lateinit var recycleViewComponent: RecycleViewComponent
    private lateinit var eventSender: IMDetailEventSender
    /**
     * Looked up once in onCreateView and toggled by the user-info observer according to whether
     * the name is empty.
     */
    private var accountDeletionView: View? = null

    /**
     * Leaves the helper untouched. The only parameter this fragment writes is follow_source, which
     * is put in setFollowVisible.
     */
    override fun bindEventParamHelper(helper: EventParamHelper) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.im_fragment_conversation_detail, container, false)
        accountDeletionView = view.findViewById(R.id.account_deletion_not)
        return view
    }

    /**
     * Called once from onViewCreated, before any LiveData has delivered a value.
     */
    private fun showLoadingState() {
        requireView().findViewById<View>(R.id.conversation_detail_loading_view).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.conversation_detail_retry_view).visibility = View.GONE
        requireView().findViewById<ConversationRecyclerView>(R.id.conversation_detail_recycler_view).visibility = View.GONE
    }

    private fun showRecyclerView() {
        val recyclerView = requireView().findViewById<ConversationRecyclerView>(R.id.conversation_detail_recycler_view)
        // Because of this check, repeated message events only cost the lookup; the other two views
        // are not touched again.
        if (recyclerView.visibility != View.VISIBLE) {
            requireView().findViewById<View>(R.id.conversation_detail_loading_view).visibility = View.GONE
            requireView().findViewById<View>(R.id.conversation_detail_retry_view).visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    private fun showBottomPanel() {
        requireView().findViewById<FrameLayout>(R.id.conversation_detail_bottom_panel_layout).visibility = View.VISIBLE
        // The panel, its listeners and the emoji config load are set up once per view; later
        // message events only make the bottom layout visible again.
        if (publishPanel == null) {
            // The holder is given the page container and the input panel stub id, and is shown
            // straight away with the host activity.
            val holder = PublishPanelHolder(requireView().findViewById(R.id.conversation_detail_container), R.id.conversation_detail_input_panel_stub)
            holder.show(activity as AbsActivity?)
            publishPanel = holder
            bindPublishPanelListeners(holder)

            // Runs in the fragment's coroutine scope on a background dispatcher, so the emoji
            // config load stays off the main thread. Because it sits inside the null check, it
            // runs once per view.
            launch(ThreadPools.backgroundDispatcher()) {
                EmojiManager.loadConfig()
            }
        }
    }

    private fun showRetryState() {
        requireView().findViewById<View>(R.id.conversation_detail_loading_view).visibility = View.GONE
        requireView().findViewById<View>(R.id.conversation_detail_recycler_view).visibility = View.GONE
        requireView().findViewById<View>(R.id.conversation_detail_retry_view).visibility = View.VISIBLE

        // The retry button is always hidden here, so the retry view only shows a tip. The tip text
        // depends on whether the network is available at the moment this runs.
        requireView().findViewById<View>(R.id.conversation_detail_retry_view)
            .findViewById<SSTextView>(R.id.ss_retry_btn)
            .setVisibility(View.GONE)
        if (CoreUtils.instance.isNetworkAvailable()) {
            requireView().findViewById<View>(R.id.conversation_detail_retry_view)
                .findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.bca)
        } else {
            requireView().findViewById<View>(R.id.conversation_detail_retry_view)
                .findViewById<SSTextView>(R.id.ss_retry_tip).setText(R.string.bc8)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops with the view. This must run
     * after detailViewModel and recycleViewComponent are assigned, because both are read here.
     */
    private fun observeViewModel() {
        // Any navigation event switches to the retry state, whatever its value.
        detailViewModel.navigationEvents.observe(viewLifecycleOwner, Observer {
            showRetryState()
        })
        detailViewModel.messageEvents.observe(viewLifecycleOwner, Observer {
            // Skips the UI work if the fragment is no longer attached to its activity.
            if (isAdded) {
                showRecyclerView()
                showBottomPanel()
            }
        })
        detailViewModel.topMessageVisible.observe(viewLifecycleOwner, Observer {
            setNotificationVisible(it)
        })
        detailViewModel.topFollowVisible.observe(viewLifecycleOwner, Observer {
            setFollowVisible(it)
        })

        // Scrolling the message list closes the input panel if one exists.
        recycleViewComponent.scrollEvent.observe(viewLifecycleOwner, Observer {
            publishPanel?.hide()
        })

        // If userInfoLiveData is null, no observer is registered, and setFollowVisible also
        // returns early.
        detailViewModel.userInfoLiveData?.observe(viewLifecycleOwner, Observer {
            // An empty name marks a deleted account: show the notice and hide the follow bar
            if (it.name.isNullOrEmpty()) {
                accountDeletionView?.let {
                    ViewFinder.setVisibility(it, View.VISIBLE)
                }
                view?.findViewById<ConstraintLayout>(R.id.conversation_detail_follow)?.setVisibility(View.GONE)
                view?.findViewById<SSTextView>(R.id.conversation_detail_follow_tip)?.setVisibility(View.GONE)
                view?.findViewById<FollowCozyView>(R.id.conversation_detail_follow_follow)?.setVisibility(View.GONE)
                view?.findViewById<View>(R.id.conversation_detail_follow_line)?.setVisibility(View.GONE)
                view?.findViewById<SimpleImageView>(R.id.conversation_detail_follow_close)?.setVisibility(View.GONE)
            } else {
                accountDeletionView?.let {
                    ViewFinder.setVisibility(it, View.GONE)
                }
            }

            // When the relation equals 1, the following label is shown and the follow presenter is
            // released. Any other value, including null, hides the label and keeps the presenter.
            if (it.userInfo.mFollowRelation == 1) {
                view?.findViewById<AppCompatTextView>(R.id.conversation_detail_head_following_relation)?.setVisibility(View.VISIBLE)
                followPresenter?.release()
                followPresenter = null
            } else {
                view?.findViewById<AppCompatTextView>(R.id.conversation_detail_head_following_relation)?.setVisibility(View.GONE)
            }
        })
    }

    /**
     * Every callback returns early once the fragment is detached, so detailViewModel and
     * recycleViewComponent are only used while it is attached.
     */
    private fun bindPublishPanelListeners(publishPanel: PublishPanelHolder?) {
        publishPanel?.setPublishListener(object : IMPublishPanel.OnPublishListener {
            override fun onPublish(content: String, list: List<SpanRange>) {
                if (!isAdded) {
                    return
                }
                // Whitespace-only input such as "  " is dropped without calling sendText.
                if (!content.isBlank()) {
                    detailViewModel.sendText(content)
                }
            }
        })

        publishPanel?.setPanelChangeListener(object : IMPublishPanel.OnPanelChangeListener {
            override fun onEmojiVisibilityChanged(shown: Boolean) {
                if (!isAdded) {
                    return
                }
                if (shown) {
                    // Keeps the newest message in sight when the emoji panel takes screen space.
                    recycleViewComponent.scrollToBottom()
                }
            }

            override fun onKeyboardVisibilityChanged(shown: Boolean) {
                if (!isAdded) {
                    return
                }
                if (shown) {
                    recycleViewComponent.scrollToBottom()
                }
            }
        })
    }

    /**
     * Closes the input panel first, then returns whatever the base class decides.
     */
    override fun onBackPressed(): Boolean {
        publishPanel?.hide()
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        detailViewModel = ViewModelProvider(this).get(ConversationDetailViewModel::class.java)
        // Reads the conversation from the arguments. hasInitData later reports whether that
        // succeeded.
        detailViewModel.setInitData(arguments, eventParamHelper)

        eventSender = IMDetailEventSender(detailViewModel)
        val recyclerView = requireView().findViewById<ConversationRecyclerView>(R.id.conversation_detail_recycler_view)
        recycleViewComponent = RecycleViewComponent(recyclerView, requireView().findViewById(R.id.conversation_detail_new_message_container), detailViewModel)
        // Stays on loading until the first message or navigation event arrives.
        showLoadingState()
        conversationComponent = DetailHeaderComponent(this, detailViewModel)

        // The view model follows the fragment lifecycle; the view-bound components follow the view
        // lifecycle.
        lifecycle.addObserver(detailViewModel)
        // The list component is tied to the view lifecycle, so it stops with the view rather than
        // with the fragment.
        viewLifecycleOwner.lifecycle.addObserver(recycleViewComponent)
        // A page whose bundle was rejected has no conversation to report.
        if (detailViewModel.hasInitData()) viewLifecycleOwner.lifecycle.addObserver(eventSender)
        // Subscribing last guarantees that every component the observers touch already exists.
        observeViewModel()
    }

    private fun setNotificationVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<ConstraintLayout>(R.id.conversation_detail_notification).visibility = View.VISIBLE
            val close = requireView().findViewById<SimpleImageView>(R.id.conversation_detail_notification_close)
            // A new debounced listener is attached each time the banner is shown, replacing the
            // previous one.
            close.setOnClickListener(NotificationCloseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, fragment = this))
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.conversation_detail_notification).visibility = View.GONE
        }
    }

    private fun setFollowVisible(visible: Boolean) {
        // Without loaded user info, neither branch runs, so a false value does not hide an already
        // visible banner either.
        val simpleUserInfoEntity = detailViewModel.userInfoLiveData?.value ?: return
        if (visible) {
            requireView().findViewById<ConstraintLayout>(R.id.conversation_detail_follow).visibility = View.VISIBLE
            val follow = requireView().findViewById<FollowCozyView>(R.id.conversation_detail_follow_follow)
            eventParamHelper.put("follow_source", "chat_detail")
            val followManager = ClassRegistry.require(FollowManager::class.java, 245, 2)
            // Releases the previous presenter before creating its replacement, so only one stays
            // bound to the follow view.
            this.followPresenter?.release()
            val followPresenter = followManager.createFollowPresenter(follow, this, eventParamHelper, true)
            followPresenter.initialize()
            // The follow button is hidden on the logged-in user's own account
            followPresenter.setVisibility(if (!AccountUtils.accountService.isCurrentUser(simpleUserInfoEntity.userInfo.userId ?: 0L)) View.VISIBLE else View.GONE)
            followPresenter.bindModel(
                FollowModel(
                    simpleUserInfoEntity.userInfo.mFollowRelation?.let { it == 1 } ?: false,
                    simpleUserInfoEntity.userInfo.userId ?: 0L,
                    simpleUserInfoEntity.name
                )
            )
            this.followPresenter = followPresenter
            // An empty listener: none of FollowViewListener's callbacks are overridden.
            this.followPresenter?.setListener(object : FollowViewListener {})
            val close = requireView().findViewById<SimpleImageView>(R.id.conversation_detail_follow_close)
            // The close button only asks the view model to hide the banner. The banner actually
            // hides when topFollowVisible delivers false.
            close.setOnClickListener(FollowCloseClickListener(DebouncedClickListener.DEFAULT_INTERVAL, fragment = this))
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.conversation_detail_follow).visibility = View.GONE
        }
    }

    /**
     * Debounced with DEFAULT_INTERVAL. The click is ignored if the view is null, otherwise it asks
     * the view model to close the notification banner.
     */
    private class NotificationCloseClickListener(
            private val value: Long,
            private val fragment: ConversationDetailFragment) : DebouncedClickListener(value) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            fragment.detailViewModel.closeTopMessage()
        }

    }

    /**
     * Same debounce and null-view rule as the notification listener, but it closes the follow
     * banner instead.
     */
    private class FollowCloseClickListener(
            private val value: Long,
            private val fragment: ConversationDetailFragment) : DebouncedClickListener(value) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            fragment.detailViewModel.closeTopFollow()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the holder makes the next view's first message event build and bind a new
        // panel.
        publishPanel = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released here rather than in onDestroyView, so one created for a view
        // lives until the fragment itself is destroyed.
        followPresenter?.release()
    }

    companion object
}
