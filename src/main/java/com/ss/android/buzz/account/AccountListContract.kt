package com.ss.android.buzz.account

import com.ss.android.buzz.account.view.list.AccountListItem
import com.ss.android.coremodel.PlatformItem
import com.ss.android.framework.statistic.params.EventParamHelper

/** The account management page: the list of sign-in platforms, bound or not, and its presenter. */
interface AccountListContract {
    interface Presenter {
        fun setView(view: View)

        fun startLogin(loginFrom: String, eventParamHelper: EventParamHelper)

        /** Asks before unbinding platformItem; a confirmed unbind refreshes the list. */
        fun showUnbindDialog(platformItem: PlatformItem, title: Int?, content: Int, sure: Int, onlyOneDeviceError: Int, authFailed: Int)

        /** Rebuilds the rows and hands them to the view. */
        fun refreshItems()

        fun onAccountItemClicked(item: AccountListItem.PlatformRow)

        fun onDestroy() {}
    }

    interface View {
        fun setItems(items: List<AccountListItem>)
    }
}
