package com.ss.android.buzz.home.category.follow.kolrecommend.view

/** The explore pages name their list of recommended accounts so. */
typealias KolRecommendFragment = KOLExploreCenterFragmentV2
