package com.ss.android.buzz.section.content.contract

import com.ss.android.buzz.section.content.IBuzzFeedContentContract

/** The content view of the contract, under the name the repost media views use. */
typealias IBuzzFeedContentContractView = IBuzzFeedContentContract.IView
