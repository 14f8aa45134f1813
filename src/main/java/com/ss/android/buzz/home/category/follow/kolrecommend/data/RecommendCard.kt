/*
 * KolRecommendData entry; title, color resource and highlight flag stay mutable, category fixed.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

import world.social.group.video.share.R

class RecommendCard(
    var title:String,
    val category: String,
    var colorRes:Int = R.color.q,
    var highlighted:Boolean = false,
):KolRecommendData()
