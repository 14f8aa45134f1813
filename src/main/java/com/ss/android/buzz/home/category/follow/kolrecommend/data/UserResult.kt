/*
 * A recommendation data item that carries a single BuzzUser.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

import com.ss.android.buzz.BuzzUser

class UserResult(val user: BuzzUser) : KolRecommendData()
