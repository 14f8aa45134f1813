package com.ss.android.buzz.notificationinteract.store

import com.ss.android.buzz.notificationinteract.adapter.BaseInteractItem
import com.ss.android.buzz.notificationinteract.data.InteractUsersRepository

/**
 * The interacting users page's data: its repository, which keeps the merged pages, and the rows
 * shown last, so that a view created again shows them without loading again.
 */
class InteractUsersStore {
    val repository = InteractUsersRepository()

    var items: List<BaseInteractItem> = repository.initialItems()

    /** Whether a page is being fetched. */
    var loading = false
}
