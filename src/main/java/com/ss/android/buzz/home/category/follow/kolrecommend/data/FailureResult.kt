/*
 * A recommendation data item that carries the exception of a failed load.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

class FailureResult(val exception: Exception) : KolRecommendData()
