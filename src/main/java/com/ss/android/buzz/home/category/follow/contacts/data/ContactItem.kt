package com.ss.android.buzz.home.category.follow.contacts.data

/** One row of the contacts list: a contact, or a state of the page such as empty or loading. */
abstract class ContactItem
