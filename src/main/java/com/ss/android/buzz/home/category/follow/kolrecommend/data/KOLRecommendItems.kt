package com.ss.android.buzz.home.category.follow.kolrecommend.data

import com.ss.android.buzz.BuzzUser

/*
 * The rows of the low-follow recommend window's list, which LowFollowHelper builds from the
 * recommend answer.
 */

/** The recommend answer: its users, title and description. */
typealias KOLRecommendData = KolRecommendResult

/** The window's title and description. */
typealias KOLRecommendTitle = TitleDescriptionItem

/** One recommended user, with a follow button. */
class KOLRecommendHeader(val user: BuzzUser)

/** The line under the title. */
class KOLRecommendDivider

/** Said when the answer has no user. */
class KOLRecommendEmpty

/** The row that leads to more people to follow. */
class KOLRecommendMore

/** The room below the last row. */
class KOLRecommendFooter
