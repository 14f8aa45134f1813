package com.bytedance.i18n.ugc.publish.actionbar

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.bytedance.i18n.ugc.publish.permission.viewmodel.PermissionViewModelProvider
import com.bytedance.i18n.ugc.publish.publish.ActionHelper
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModelProvider

/**
 * The bar of the page before the new publish page: it sends the post and keeps the draft itself
 * rather than through the page.
 */
class ActionBarOldFragment : ActionBarFragment() {
    private lateinit var helper: ActionHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helper = ActionHelper(requireParentFragment() as UgcPublishFragment)
        ClassRegistry.require(TitleViewModelProvider::class.java, 429, 2).obtain(requireActivity())
            .titleInfo.observe(viewLifecycleOwner, Observer { helper.refresh() })
        // The post is sent with the permission section's choices, which are kept current only
        // while observed.
        ClassRegistry.require(PermissionViewModelProvider::class.java, 427, 2).obtain(requireActivity())
            .permissionItem.observe(viewLifecycleOwner, Observer { helper.refresh() })
        helper.refresh()
    }

    override fun onPublishClick() {
        helper.publish()
    }

    override fun onBackPressed(): Boolean = helper.handleBackPressed()
}
