package com.ss.android.buzz.home.category.follow.contacts.view

import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem
import com.ss.android.buzz.home.category.follow.contacts.data.ContactUser

/**
 * item with contact user
 */
class ContactUserItem(val user: ContactUser) : ContactItem()
