package com.ss.android.buzz.home.category.follow.kolrecommend.c

import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategory

/**
 * All fields are read-only, so a state change means a new instance; extraFlag may also be null.
 */
class RecommendState (
        val isFirstPage:Boolean = false,    // 第一页
        val showHeader: Boolean = true,     // 显示RV Header
        val showFooter: Boolean = false,    // 显示RV Footer
        val scene:KOLScene = KOLScene.EXPLORE_PEOPLE,  // 场景
        val category: UserCategory? = null,  // 页面Category
        val autoRefresh : Boolean = false, // 自动刷新
        val extraFlag : Boolean ? = true,
) {
    /** The follow feed's state: the header card shows when showRecommendCard, the contacts card when enableAddContact. */
    constructor(enableAddContact: Boolean, showRecommendCard: Boolean, scene: KOLScene) :
        this(showHeader = showRecommendCard, scene = scene, extraFlag = enableAddContact)
}
