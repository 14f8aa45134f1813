/*
 * Registers, through ServiceBinding, a feed component provider that attaches a
 * ShareFloatWindowInnerComponent to each FeedFragment. createComponent hands the fragment to
 * FragmentComponentFactory.create, together with a lambda that builds the inner component from
 * that same fragment.
 */
package com.ss.android.application.social.sharefloatwindow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.bytedance.i18n.business.service.feed.lifecycle.ComponentProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(ComponentProvider::class)
class ShareFloatWindowComponentFactory : ComponentProvider {

    /**
     * The id is the class's fully qualified name, and the also block returns that name unchanged.
     */
    override val componentId: String = javaClass.name.also {
        AppContextHolder.getInstance().isLogEnabled()
    }

    override fun createComponent(
        lifecycleOwner: FeedFragment,
        viewLifecycleOwnerLiveData: LiveData<LifecycleOwner>,
        feedEventManager: FeedEventManager
    ): FragmentComponent {
        return FragmentComponentFactory.create(
            lifecycleOwner
        ) {
            ShareFloatWindowInnerComponent(lifecycleOwner)
        }
    }
}
