package com.ss.android.buzz.home.category.follow.kolrecommend

/** The view of recommended people to follow, as the follow feed shows it. */
typealias KolRecommendView<T> = KolRecommendContract.KolRecommendView<T>

typealias FinishRecommendListener = KolRecommendContract.FinishRecommendListener
