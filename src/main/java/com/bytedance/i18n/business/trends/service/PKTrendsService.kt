package com.bytedance.i18n.business.trends.service

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.business.trends.feed.card.viewmodel.PKCardViewModel

/**
 * The switches of the trends and PK features; looked up through ClassRegistry.
 */
interface PKTrendsService {
    /** Whether trends are on, through its isEnabled(). */
    fun getTrendsConfig(): TrendsSwitchConfig

    fun getConfig(): TrendsSwitchConfig = getTrendsConfig()

    /** The PK session of a topic page: the page's PK card view model, kept for as long as the page lives. */
    fun getSession(activity: FragmentActivity): PKTrendsSession? = ViewModelProvider(activity)[PKCardViewModel::class.java]

    fun getTrendsSwitchConfig(): TrendsSwitchConfig = getTrendsConfig()

    /** Whether the trends revert test is hit, through its canShowEntrance(). */
    fun revertConfig(): TrendsSwitchConfig = getTrendsConfig()

    fun getRevertConfig(): TrendsSwitchConfig = revertConfig()

    /** The same switches, under the name the topic title bar reads them by. */
    fun getSettings(): TrendsSwitchConfig = getTrendsConfig()

    fun trendsSettings(): TrendsSwitchConfig = getTrendsConfig()

    /** The PK badge image that PK cards show, as the trends settings give it. */
    fun getPkImageUrl(): String? = getTrendsConfig().pkImageUrl
}
