/*
 * List item pairing an interaction notification with its user, compared by value so that equal
 * pairs count as the same row.
 */
package com.ss.android.buzz.notificationinteract.adapter

import com.ss.android.buzz.notificationinteract.model.InteractNotification

class InteractUserItem(var user: InteractNotification.UserInfo?, val bean: InteractNotification) : BaseInteractItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractUserItem) return false
        return user == other.user
            && bean == other.bean
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null user gives 0, so an item without a user hashes to just
        // bean.hashCode().
        var ret = user.hashCode()
        ret = ret * 31 + bean.hashCode()
        return ret
    }

    override fun toString(): String {
        return "BuzzInteractUsersDataItem(user=$user, bean=$bean)"
    }
}
