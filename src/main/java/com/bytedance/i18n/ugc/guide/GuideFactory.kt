/*
 * Supplies an EditHistoryService through the bound GuideFactory implementation. The activity
 * argument is not used.
 */
package com.bytedance.i18n.ugc.guide

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding

interface GuideFactory {

    /**
     * 创建引导对象
     *
     * @param activity
     */
    fun create(activity: FragmentActivity): EditHistoryService

    @ServiceBinding(GuideFactory::class)
    class GuideFactoryImpl : GuideFactory {
        override fun create(activity: FragmentActivity): EditHistoryService {
            // Returns the first instance the registry yields for that type; first() throws
            // NoSuchElementException when none is found.
            return ClassRegistry.iterator(
                EditHistoryService::class.java,
                18,
                1
            ).asSequence().first()
        }
    }
}
