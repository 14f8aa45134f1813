package com.ss.android.buzz.home.category.follow.kolrecommend.view

import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendCategoryData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendErrorData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendLoadingData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendNoMoreData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendTextData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.TitleDescriptionItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoriesItem

/*
 * The rows of the people-to-follow list, as KOLRecommendViewV2 registers them, under the names of
 * the items that the follow view model builds and of the binders that bind them.
 */

/** The welcome title and description above the list. */
typealias KolRecommendTitleData = TitleDescriptionItem
typealias KolRecommendTitleBinder = WelcomeTitleAdapter

/** The divider between the relation cards and the users. */
typealias KolRecommendDividerData = KolRecommendErrorData
typealias KolRecommendDividerBinder = DividerItemBinder

/** The row of user categories that leads to the explore pages. */
typealias KolRecommendEntranceData = UserCategoriesItem
typealias KolRecommendEntranceBinder = UserCategoriesAdapter

/** The title above the recommended users. */
typealias KolRecommendEmptyBinder = TitleItemViewBinder

/** The relation rows: a banner, a group title, the contacts card and the Facebook card. */
typealias RelationGuideData = KolRecommendCategoryData
typealias RelationGuideBinder = UserCategoryBannerAdapter
typealias RelationHeaderData = KolRecommendTextData
typealias RelationHeaderBinder = CategoryItemBinder
typealias RelationCardData = KolRecommendLoadingData
typealias RelationCardBinder = ContactFriendsItemBinder
typealias RelationFooterData = KolRecommendNoMoreData
typealias RelationFooterBinder = FacebookFriendsBinder
