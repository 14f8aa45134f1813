package com.ss.android.buzz.home.category.follow.contacts

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.home.category.follow.contacts.data.ContactFriendsPage
import com.ss.android.buzz.home.category.follow.contacts.data.ContactFriendsRepository
import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser
import com.ss.android.buzz.home.category.follow.contacts.view.ContactsTitleItem
import com.ss.android.buzz.home.category.follow.contacts.view.DefaultPageState
import com.ss.android.buzz.home.category.follow.contacts.view.ErrorFooterState
import com.ss.android.buzz.home.category.follow.contacts.view.FollowContactItem
import com.ss.android.buzz.home.category.follow.contacts.view.LoadingFooterState
import com.ss.android.buzz.home.category.follow.contacts.view.LoadingPageState
import com.ss.android.buzz.home.category.follow.contacts.view.NoDataPageState
import com.ss.android.buzz.home.category.follow.contacts.view.NoMoreFooterState
import com.ss.android.buzz.home.category.follow.contacts.view.RetryErrorPageState
import com.ss.android.utils.network.ForbiddenException

/**
 * The friends found in the phone's contacts, page by page, as the rows of the contacts list. The
 * list is the follow-all row, a title with the count, one row a friend and a footer that tells
 * whether more is coming; a first page that fails or brings nobody is one full-page state. A
 * refusal of the server (403) means the contacts may not be used, which permissionState tells.
 */
class ContactsViewModel : ViewModel() {
    val contacts = MutableLiveData<List<ContactItem>>()

    /** How many friends of the list can still be followed. */
    val contactsCount = MutableLiveData<Int>()

    val permissionState = MutableLiveData<Boolean>()

    /** Set once the user followed all their contact friends; the follow-all answer sets it off the main thread. */
    val followState: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
        override fun setValue(value: Boolean?) {
            if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else postValue(value)
        }
    }

    private val contactsTabSelected = MutableLiveData<Boolean>()

    /** Set when the explore page switches to its contacts tab. */
    fun getContactsTabSelected(): MutableLiveData<Boolean> = contactsTabSelected

    /** Where the user came from to the contacts list, for its show event; cleared once sent. */
    var enterFrom: String = ""

    private val repository = ContactFriendsRepository()
    private val users = mutableListOf<ContactUser>()
    private var loading = false
    private var hasMore = true

    fun loadContacts() {
        if (loading) return
        loading = true
        users.clear()
        hasMore = true
        contacts.postValue(listOf(LoadingPageState.INSTANCE))
        repository.loadFirstPage(PageCallback())
    }

    fun refresh() = loadContacts()

    fun loadMore() {
        if (loading || !hasMore || users.isEmpty()) return
        loading = true
        repository.loadPage(users.size, PageCallback())
    }

    /** Loads again what failed: the first page while nothing is shown, else the next page. */
    fun retry() {
        if (users.isEmpty()) loadContacts() else {
            hasMore = true
            loadMore()
        }
    }

    private inner class PageCallback : ContactFriendsRepository.ContactFriendsLoadCallback {
        override fun onLoaded(page: ContactFriendsPage) {
            val newUsers = page.users.orEmpty()
            users.addAll(newUsers)
            hasMore = newUsers.isNotEmpty()
            loading = false
            permissionState.postValue(true)
            publish(if (hasMore) LoadingFooterState.INSTANCE else NoMoreFooterState.INSTANCE)
        }

        override fun onError(error: Exception) {
            loading = false
            if (error is ForbiddenException) {
                permissionState.postValue(false)
            }
            publish(ErrorFooterState.INSTANCE)
        }
    }

    private fun publish(footer: ContactItem) {
        val followable = users.count { it.followable == true && it.isFollowed != true }
        contactsCount.postValue(followable)
        if (users.isEmpty()) {
            contacts.postValue(listOf(if (footer is ErrorFooterState) RetryErrorPageState.INSTANCE else NoDataPageState.INSTANCE))
            return
        }
        val items = mutableListOf<ContactItem>()
        if (followable > 0) items.add(DefaultPageState.INSTANCE)
        items.add(ContactsTitleItem(users.size, false))
        users.forEach { items.add(FollowContactItem(it)) }
        items.add(footer)
        contacts.postValue(items)
    }
}
