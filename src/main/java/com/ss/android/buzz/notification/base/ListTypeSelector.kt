/*
 * Picks, for each NotificationContentItem, which of two registered binders renders it by comparing
 * the bean's listId with ListType.All's value; it holds no state, so the one companion instance
 * serves every adapter.
 */
package com.ss.android.buzz.notification.base

import com.ss.android.buzz.notification.base.ui.binder.CollectionNotificationBinder
import com.ss.android.buzz.notification.base.ui.binder.NotificationItemBinder2
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.NotificationContentItem
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds items of the [ListType.All] list with [CollectionNotificationBinder], all others with [NotificationItemBinder2].
 */
class ListTypeSelector<T> private constructor() : ClassLinker<NotificationContentItem> {


    override fun index(position: Int, entity: NotificationContentItem): Class<out ItemViewBinder<NotificationContentItem, *>> {
        val listId = entity.bean.listId
        val value = ListType.All.value
        // A null listId never matches, so those items get NotificationItemBinder2; either returned
        // class must be among the binders given to to() for this type.
        return if (listId != null && listId == value) {
            CollectionNotificationBinder::class.java
        } else NotificationItemBinder2::class.java
    }

    companion object {
        val instance = ListTypeSelector<Any>()
    }
}
