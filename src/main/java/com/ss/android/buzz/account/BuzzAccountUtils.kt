package com.ss.android.buzz.account

/** AccountUtils, under the name the home tab calls it by. */
typealias BuzzAccountUtils = AccountUtils
