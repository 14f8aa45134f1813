package com.ss.android.follow.view.base.presenter

import com.ss.android.follow.view.base.FollowContract

/** The follow button's presenter, under the name that the list rows import. */
typealias FollowPresenter = FollowContract.FollowPresenter
