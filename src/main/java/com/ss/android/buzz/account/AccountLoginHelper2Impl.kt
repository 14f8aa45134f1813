package com.ss.android.buzz.account

import com.bytedance.i18n.di.ServiceBinding

/** The bound AccountLoginHelper2: the account as AccountUtils reads it. */
@ServiceBinding(AccountLoginHelper2::class)
class AccountLoginHelper2Impl : AccountLoginHelper2 by AccountUtils
