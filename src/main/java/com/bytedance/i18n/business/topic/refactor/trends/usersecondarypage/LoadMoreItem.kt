/*
 * Footer entry of the users list; its mutable state selects what LoadMoreDelegate shows.
 */
package com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage

class LoadMoreItem(var state: Int) : UsersListItem() {
    companion object {
        const val LoadMore_loading = 0
        const val LoadMore_error = 1
        const val LoadMore_nut_more = 2
    }
}
