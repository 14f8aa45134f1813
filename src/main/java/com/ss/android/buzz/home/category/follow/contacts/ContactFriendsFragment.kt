/*
 * Shows a follow list built from the user's contacts. When the view is created, the fragment
 * observes the activity-scoped ContactsViewModel and registers item binders on contactsAdapter. It
 * then checks the contacts permission off the main thread and either loads contacts and shows the
 * list, or inflates and shows the no-permission page. Contact lists reach the adapter from
 * viewModel.contacts through submitContacts. A follow-all request, started from the one key follow
 * button or through onFollowClick, goes to FollowAllContactsRepository with a FollowActionCallback
 * that resets buttonState afterwards, while one shared scroll listener swaps the one key follow
 * button with another button as the list scrolls.
 */
package com.ss.android.buzz.home.category.follow.contacts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem
import com.ss.android.buzz.home.category.follow.contacts.data.FollowAllContactsRepository
import com.ss.android.buzz.home.category.follow.contacts.util.ContactsPermissionChecker
import com.ss.android.buzz.home.category.follow.contacts.view.BindMobileBinder
import com.ss.android.buzz.home.category.follow.contacts.view.ContactsFollowEmptyView
import com.ss.android.buzz.home.category.follow.contacts.view.ContactsRecommendEmptyView
import com.ss.android.buzz.home.category.follow.contacts.view.ContactsTitleBinder
import com.ss.android.buzz.home.category.follow.contacts.view.ContactsTitleItem
import com.ss.android.buzz.home.category.follow.contacts.view.DefaultPageState
import com.ss.android.buzz.home.category.follow.contacts.view.DividerViewBinder
import com.ss.android.buzz.home.category.follow.contacts.view.ErrorFooterState
import com.ss.android.buzz.home.category.follow.contacts.view.FollowButtonListener
import com.ss.android.buzz.home.category.follow.contacts.view.FollowContactBinder
import com.ss.android.buzz.home.category.follow.contacts.view.FollowContactItem
import com.ss.android.buzz.home.category.follow.contacts.view.InviteContactBinder
import com.ss.android.buzz.home.category.follow.contacts.view.InviteContactItem
import com.ss.android.buzz.home.category.follow.contacts.view.LoadErrorPageState
import com.ss.android.buzz.home.category.follow.contacts.view.LoadingFooterState
import com.ss.android.buzz.home.category.follow.contacts.view.LoadingPageState
import com.ss.android.buzz.home.category.follow.contacts.view.NoDataPageState
import com.ss.android.buzz.home.category.follow.contacts.view.NoMoreFooterState
import com.ss.android.buzz.home.category.follow.contacts.view.OneKeyFollowBinder
import com.ss.android.buzz.home.category.follow.contacts.view.RetryErrorPageState
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.view.ViewFinder
import com.ss.android.uilib.helobutton.HeloButton
import com.ss.android.uilib.pagestate.FooterItemBinder
import com.ss.android.uilib.pagestate.PageStateAdapter
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.recyclerview.LinearLayoutManagerWrapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * Serves as the FollowButtonListener given to OneKeyFollowBinder and as the PageStateListener
 * given to the page-state and footer binders.
 */
class ContactFriendsFragment : BuzzBaseFragment(), FollowButtonListener, PageStateListener {

    /**
     * Written by the scroll listener: true after a downward or zero scroll, false after an upward
     * one. onFollowStateChange reads it to choose INVISIBLE or VISIBLE for the one key follow
     * button.
     */
    private var hideFollowButton = false

    /**
     * Resolved from the no_permission ViewStub by updateViewVisibility and null until that page is
     * first needed. ContactsStateObserver and VisibilityChangeListener read its visibility to tell
     * which page is showing.
     */
    internal var noPermissionView: View? = null
    /**
     * Kept so onDestroy can call releaseAll on the binder registered for FollowContactItem.
     */
    private var contactsHelper: FollowContactBinder? = null

    /**
     * Built once by createScrollListener and reused, so the instance added in onUnfollowClick is
     * the same one removed in onFollowStateChange.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * The button that the scroll listener swaps with the one key follow button; every
     * createScrollListener call replaces it.
     */
    private var scrollButton: View? = null
    /**
     * Screen [x, y] of the one key follow button, captured only when createScrollListener runs,
     * not on each scroll event.
     */
    private val buttonOneKey = IntArray(2)

    private val contactsData = FollowAllContactsRepository()

    /**
     * Scoped to the host activity by activityViewModels, so other fragments of that activity share
     * the same instance.
     */
    internal val viewModel: ContactsViewModel by activityViewModels()

    private val contactsPresenter = ContactsPresenter()

    internal val contactsAdapter = SafeMultiTypeAdapter(ArrayList())
    /**
     * Screen [x, y] of scrollButton, refreshed on every scroll event.
     */
    private val buttonLocation = IntArray(2)
    /**
     * Shared state applied to the one key follow button and to buttons passed to onUnfollowClick.
     * It is LOADING while a follow-all request runs, and FollowActionCallback sets it back to
     * CLICK_BEFORE.
     */
    internal var buttonState = HeloButton.HeloButtonState.CLICK_BEFORE

    private val layoutManager = LinearLayoutManagerWrapper(context).apply {
        orientation = LinearLayoutManager.VERTICAL
    }

    private val visibilityListener = VisibilityChangeListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance. Each time the fragment becomes visible, the
        // listener rechecks permission and logs a page-show event.
        addVisibilityListener(visibilityListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again if the view is recreated.
        viewModel.contacts.observe(viewLifecycleOwner, Observer<List<ContactItem>> { list ->
            submitContacts(list)
        })
        // The one key follow button shows only for more than three contacts. A count of 4 turns a
        // GONE button VISIBLE and leaves an INVISIBLE one unchanged, while a count of 3 or fewer
        // makes it INVISIBLE. A null count changes nothing.
        viewModel.contactsCount.observe(viewLifecycleOwner, Observer {
            it?.apply {
                if (this > 3) {
                    view.findViewById<HeloButton>(R.id.one_key_follow_btn)?.apply {
                        if (this.visibility == View.GONE) {
                            view.findViewById<HeloButton>(R.id.one_key_follow_btn)
                                ?.visibility = View.VISIBLE
                        }
                    }
                } else {
                    view.findViewById<HeloButton>(R.id.one_key_follow_btn)
                        ?.visibility = View.INVISIBLE
                }
            }
        })
        // ContactsStateObserver handles permission changes by calling back into
        // updateViewVisibility.
        viewModel.permissionState.observe(
            viewLifecycleOwner, ContactsStateObserver(
                viewModel,
                this@ContactFriendsFragment
            )
        )

        setupAdapter()
        // loadContactsPermission launches in viewLifecycleOwner's scope, so it can only start once
        // the view exists, as it does here.
        loadContactsPermission(AppContextHolder.getInstance().getContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.follow_buzz_contacts_view_layout, container, false)
    }

    override fun setEventParamHelper(helper: EventParamHelper) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees what the contact binder holds; this is skipped if setupContactsList never ran.
        contactsHelper?.releaseAll()
    }

    /**
     * Puts the one key follow button into LOADING and starts follow-all with the given button,
     * which FollowActionCallback resets only if the request fails.
     */
    override fun onFollowClick(button: HeloButton) {
        buttonState = HeloButton.HeloButtonState.LOADING
        view?.findViewById<HeloButton>(R.id.one_key_follow_btn)
            ?.setBtnState(buttonState)
        bindFollowCallback(button)
    }

    override fun onFollowStateChange(button: HeloButton) {
        // createScrollListener returns the shared listener after pointing scrollButton at this
        // button and re-reading the one key button position, so this call removes the instance
        // that onUnfollowClick added. The one key button then follows the last scroll direction:
        // INVISIBLE after a downward scroll, VISIBLE otherwise.
        createScrollListener(button)?.let {
            view?.findViewById<RecyclerView>(R.id.contact_friends_list)
                ?.removeOnScrollListener(it)
        }
        if (hideFollowButton) {
            view?.findViewById<HeloButton>(R.id.one_key_follow_btn)
                ?.visibility = View.INVISIBLE
        } else {
            view?.findViewById<HeloButton>(R.id.one_key_follow_btn)
                ?.visibility = View.VISIBLE
        }
    }

    override fun onUnfollowClick(button: HeloButton) {
        // Applies the shared buttonState to the given button, then attaches the scroll listener so
        // that scrolling can swap this button with the one key follow button.
        button.setBtnState(buttonState)
        createScrollListener(button)?.let {
            view?.findViewById<RecyclerView>(R.id.contact_friends_list)
                ?.addOnScrollListener(it)
        }
    }

    /**
     * Paging, first-load and retry requests come from the page-state and footer binders. Load-more
     * and retry go to the view model, while onLoad runs the permission check again.
     */
    override fun onLoadMore() = viewModel.loadMore()

    override fun onLoad() = loadContactsPermission(AppContextHolder.getInstance().getContext())

    override fun onRefresh() = viewModel.retry()

    private fun submitContacts(data: List<ContactItem>?) {
        // A null list is ignored. The adapter items are set first, and then the presenter builds
        // from the same list with dividers enabled and applies its result to the adapter.
        data?.let {
            contactsAdapter.items = it
            contactsPresenter.setupContacts(it)
                .enableDivider()
                .apply(contactsAdapter)
        }
    }

    private fun setupFollowButtonClick() {
        view?.findViewById<HeloButton>(R.id.one_key_follow_btn)
            ?.setOnClickListener(object : View.OnClickListener {
                // Sets LOADING on the tapped button, starts follow-all with that button as the one
                // to reset on failure, and reports a follow-all event with position
                // follow_list_page. The cast assumes the clicked view is a HeloButton.
                override fun onClick(view: View?) {
                    buttonState = HeloButton.HeloButtonState.LOADING
                    (view as HeloButton).setBtnState(buttonState)
                    bindFollowCallback(view)

                    // follow all event
                    FollowEvents.RtAllFollow().apply {
                        position = "follow_list_page"
                        AsyncEventDispatcher.dispatch(this)
                    }
                }
            })
    }

    private fun setupAdapter() {
        setupContactsList()
        setupFollowButtonClick()
    }


    private fun setupContactsList() {
        // Each item class gets its binder. The page states share PageStateAdapter and the footers
        // share FooterItemBinder, with this fragment as their listener, and both contact binders
        // get an EventParamHelper built from the fragment's helper and its class name.
        contactsAdapter.apply {
            register(ContactsFollowEmptyView::class.java, BindMobileBinder())
            register(DefaultPageState::class.java, OneKeyFollowBinder(this@ContactFriendsFragment))
            register(ContactsRecommendEmptyView::class.java, DividerViewBinder())
            register(ContactsTitleItem::class.java, ContactsTitleBinder())
            register(
                InviteContactItem::class.java,
                InviteContactBinder(EventParamHelper(eventParamHelper, this@ContactFriendsFragment::class.java.name))
            )
            contactsHelper = FollowContactBinder(
                EventParamHelper(
                    eventParamHelper,
                    this@ContactFriendsFragment::class.java.name
                )
            ).also {
                register(FollowContactItem::class.java, it)
            }
            register(LoadingPageState::class.java, PageStateAdapter(this@ContactFriendsFragment))
            register(NoDataPageState::class.java, PageStateAdapter(this@ContactFriendsFragment))
            register(RetryErrorPageState::class.java, PageStateAdapter(this@ContactFriendsFragment))
            register(LoadErrorPageState::class.java, PageStateAdapter(this@ContactFriendsFragment))
            register(LoadingFooterState::class.java, FooterItemBinder(this@ContactFriendsFragment))
            register(NoMoreFooterState::class.java, FooterItemBinder(this@ContactFriendsFragment))
            register(ErrorFooterState::class.java, FooterItemBinder(this@ContactFriendsFragment))
        }
        // The adapter is attached only after every type is registered. If the view is missing,
        // nothing is attached.
        view?.findViewById<RecyclerView>(R.id.contact_friends_list)?.apply {
            adapter = contactsAdapter
            setLayoutManager(this@ContactFriendsFragment.layoutManager)
        }
    }

    private fun bindFollowCallback(button: HeloButton) {
        // Each call starts a new request with a new callback that holds the fragment and the
        // button to reset.
        contactsData.fetchFollowAll(FollowActionCallback(this@ContactFriendsFragment, button))
    }

    // swaps the one key follow button and the given button while the list scrolls, so they don't overlap
    private fun createScrollListener(button: View): RecyclerView.OnScrollListener? {
        // Every call points the listener at the latest button and reads where the one key follow
        // button is now.
        scrollButton = button
        view?.findViewById<HeloButton>(R.id.one_key_follow_btn)
            ?.getLocationOnScreen(buttonOneKey)
        // The listener is built only once, and later calls return the same object, so the calls
        // that add and remove it refer to the same instance.
        if (scrollListener == null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val button = scrollButton ?: return
                    button.getLocationOnScreen(buttonLocation)
                    // Take the one key button at y = 200. On a downward scroll with the other
                    // button at y = 150, the one key button is hidden and the other is shown; at y
                    // = 0 or below nothing swaps, because the range starts at 1. On an upward
                    // scroll with the other button at y = 220, the swap is reversed. A dy of 0
                    // counts as a downward scroll.
                    if (dy < 0) {
                        /** scroll up **/
                        hideFollowButton = false

                        if (buttonLocation[1] >= buttonOneKey[1]) {
                            this@ContactFriendsFragment.view?.findViewById<HeloButton>(R.id.one_key_follow_btn)
                                ?.visibility = View.VISIBLE
                            button.visibility = View.INVISIBLE
                        }
                    } else {
                        /** scroll down **/
                        hideFollowButton = true

                        if ((1..buttonOneKey[1]).contains(buttonLocation[1])) {
                            /** when one key follow button goes outside the view the client button will replace it **/
                            this@ContactFriendsFragment.view?.findViewById<HeloButton>(R.id.one_key_follow_btn)
                                ?.visibility = View.INVISIBLE
                            button.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        return scrollListener
    }


    private fun loadContactsPermission(context: Context) {
        // The check runs on a background pool, and the visibility change is switched back to the
        // main pool. Contacts load when permission is granted or when CoreUtils.config is not
        // enabled. The coroutine is tied to the view lifecycle and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(ThreadPools.background()) {
            if (ContactsPermissionChecker()
                    .checkContactsPermission(context) || !CoreUtils.config.isEnabled()
            ) {
                viewModel.loadContacts()
                withContext(ThreadPools.main()) {
                    updateViewVisibility(false, true)
                }
            } else {
                withContext(ThreadPools.main()) {
                    updateViewVisibility(true, false)
                }
            }
        }
    }

    // if showNoPermission is true, display the no permission page
    // if showList is true, display the list of contacts
    internal fun updateViewVisibility(showNoPermission: Boolean, showList: Boolean) {
        // The stub is resolved, and its permission button wired, only the first time the
        // no-permission page is needed; requireView throws if there is no view. The button's click
        // listener is debounced with DebouncedClickListener.DEFAULT_INTERVAL.
        if (showNoPermission && noPermissionView == null) {
            noPermissionView = ViewFinder.resolve(requireView().findViewById<ViewStub>(R.id.no_permission))
            noPermissionView?.findViewById<HeloButton>(R.id.get_permission_button)?.setOnClickListener(
                NoPermissionClickListener(
                    initialClick = DebouncedClickListener.DEFAULT_INTERVAL,
                    fragment = this@ContactFriendsFragment
                )
            )
        }
        if (showNoPermission) {
            noPermissionView?.visibility = View.VISIBLE
        } else {
            // If the page was never resolved, hiding it does nothing.
            noPermissionView?.visibility = View.GONE
        }
        if (showList) {
            view?.findViewById<RecyclerView>(R.id.contact_friends_list)?.visibility =
                View.VISIBLE
        } else {
            view?.findViewById<RecyclerView>(R.id.contact_friends_list)?.visibility =
                View.GONE
        }
    }
}
