/*
 * Immutable header entry in the contact list, where tip defaults to null when omitted.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem

class ContactsTitleItem(
    val count: Int,
    val invitable: Boolean,
    val tip: String? = null
) : ContactItem()
