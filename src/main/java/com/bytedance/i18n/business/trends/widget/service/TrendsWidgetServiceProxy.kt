/*
 * Bound by ServiceBinding as the TrendsWidgetService implementation, and forwards both calls
 * unchanged to the TrendsWidgetServiceImpl singleton.
 */
package com.bytedance.i18n.business.trends.widget.service

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService
import com.bytedance.i18n.di.ServiceBinding
import kotlinx.coroutines.Deferred

@ServiceBinding(clazz = TrendsWidgetService::class)
class TrendsWidgetServiceProxy : TrendsWidgetService {
    /**
     * Holds the singleton object itself, so every proxy instance shares one implementation and its
     * state.
     */
    @JvmField
    val delegate: TrendsWidgetServiceImpl = TrendsWidgetServiceImpl

    override fun getWidgetClassName(): String = delegate.getWidgetClassName()

    override fun requestPinWidgetGuide(activity: FragmentActivity, position: String, enterFrom: String?, categoryName: String?, guideType: TrendsWidgetService.PinWidgetGuideType): Deferred<String> {
        return delegate.requestPinWidgetGuide(activity, position, enterFrom, categoryName, guideType)
    }
}
