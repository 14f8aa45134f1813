package com.bytedance.i18n.business.trends.service

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.trends.list.TrendsListFragment
import com.bytedance.i18n.di.ServiceBinding

/**
 * The topic tab shows the trends list; the main screen gives it its arguments.
 */
@ServiceBinding(ITrendsService::class)
class TrendsServiceImpl : ITrendsService {
    override fun createTrendsFragment(): Fragment? = TrendsListFragment()
}
