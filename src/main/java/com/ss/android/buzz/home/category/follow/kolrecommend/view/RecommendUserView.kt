package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.content.Context
import android.util.AttributeSet
import world.social.group.video.share.R

/**
 * Intro: The item view of low recommend user list
 */
class RecommendUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : KOLItemViewV3(context, attrs, defStyle) {

    /**
     * Keeps all KOLItemViewV3 behaviour and only swaps the inflated layout.
     */
    override fun getLayout() = R.layout.follow_buzz_low_follow_recommend_item_view

}
