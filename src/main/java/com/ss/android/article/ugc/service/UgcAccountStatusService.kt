package com.ss.android.article.ugc.service

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Position

/**
 * Hands the check on to the account status checker, which fetches the account's status again when
 * forced or when the cached one is stale.
 */
@ServiceBinding(IUgcAccountStatusService::class)
class UgcAccountStatusService : IUgcAccountStatusService {
    override fun checkStatus(force: Boolean, position: IUgcAccountStatusService.Position) {
        ClassRegistry.require(AccountStatusChecker::class.java, 218, 2).onAccountStatusChanged(force, Position.POS_POST)
    }
}
