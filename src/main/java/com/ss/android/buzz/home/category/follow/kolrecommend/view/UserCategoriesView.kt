/*
 * Shows a titled group of user categories as tappable items inside a flow layout.
 * bindUserCategories clears and refills the flow and gives each item a CategoryClickListener. It
 * then schedules a PreDrawFoldAction, so folding happens after layout, once the flow knows how
 * many items fit. The expand and fold buttons call bindUserCategories again, so the view is
 * rebuilt from the same group each time rather than patched.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoryGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.HorizontalFlowLayout
import world.social.group.video.share.R

class UserCategoriesView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // The layout is inflated into this view, and width and height are set here, so callers
        // need not supply layout params.
        inflate(context, R.layout.follow_layout_user_categories, this)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(Color.parseColor("#f5f6f6"))
    }

    fun bindUserCategories(
        eventParamHelper: EventParamHelper,
        scene: KOLScene,
        userCategoriesInfo: UserCategoryGroup
    ) {
        findViewById<TextView>(R.id.tv_category_title).text = userCategoriesInfo.categoryTitle
        // The flow is cleared first, so repeated binds, including those from the expand and fold
        // buttons, do not add duplicate items.
        findViewById<HorizontalFlowLayout>(R.id.user_categories_flow).removeAllViews()
        // A null category list leaves the flow empty, but the title is still set and the fold
        // action is still scheduled.
        userCategoriesInfo.userCategories?.forEach { category ->
            val itemView = View.inflate(
                context, R.layout.follow_user_category_item_view, null
            )
            itemView.findViewById<TextView>(R.id.tv_category_name).text = category.categoryName
            itemView.setOnClickListener(
                CategoryClickListener(
                    itemView,
                    category,
                    this,
                    eventParamHelper,
                    scene
                )
            )
            findViewById<HorizontalFlowLayout>(R.id.user_categories_flow).addView(itemView)
        }
        // A one-shot listener removes itself after its first pre-draw, so each bind triggers
        // exactly one fold pass.
        OneShotPreDrawListener.add(
            this,
            PreDrawFoldAction(
                this,
                this,
                eventParamHelper,
                scene,
                userCategoriesInfo
            )
        )
    }
}
