/*
 * Holds the inflated recommendation view as v, which RecommendUserBinder casts to
 * RecommendUserView when binding.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.framework.statistic.params.EventParamHelper

class RecommendUserViewHolder(
    val v: View,
    private val eventParamHelper: EventParamHelper
) : RecyclerView.ViewHolder(v)
