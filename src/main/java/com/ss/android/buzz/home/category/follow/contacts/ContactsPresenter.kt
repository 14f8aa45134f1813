package com.ss.android.buzz.home.category.follow.contacts

import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem
import com.ss.android.buzz.home.category.follow.contacts.view.ContactsRecommendEmptyView
import com.ss.android.buzz.home.category.follow.contacts.view.ContactsTitleItem
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Puts the rows of the contacts list into its adapter; with the divider on, a divider row goes
 * before each section title but the first.
 */
class ContactsPresenter {
    private var contacts: List<ContactItem> = emptyList()
    private var divider = false

    fun setupContacts(contacts: List<ContactItem>): ContactsPresenter {
        this.contacts = contacts
        divider = false
        return this
    }

    fun enableDivider(): ContactsPresenter {
        divider = true
        return this
    }

    fun apply(adapter: MultiTypeAdapter) {
        val items = mutableListOf<Any>()
        contacts.forEach {
            if (divider && it is ContactsTitleItem && items.isNotEmpty()) {
                items.add(ContactsRecommendEmptyView())
            }
            items.add(it)
        }
        adapter.items = items
        adapter.notifyDataSetChanged()
    }
}
