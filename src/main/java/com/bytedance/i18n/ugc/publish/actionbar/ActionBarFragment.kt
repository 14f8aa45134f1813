/*
 * Inflates the publish bar, sends close to the activity's back handling and post to
 * onPublishClick, which by default sends on publishClickEvent. The view model comes from the
 * parent fragment, so every bar under one parent shares a single instance. Its publishEnabled and
 * fullScreen LiveData set the post button's enabled state and the bar's visibility. Subclasses
 * extend onViewCreated after calling super, because super is what sets viewModel.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.publish.actionbar.viewmodel.ActionBarViewModel
import com.bytedance.i18n.ugc.publish.actionbar.viewmodel.ActionBarViewModelProvider
import com.ss.android.article.ugc.base.UgcBaseFragment
import world.social.group.video.share.R

/**
 * The top bar of the publish page: close, and the post button, enabled once the post may be sent.
 * Its clicks go to the page's ActionBarViewModel.
 */
open class ActionBarFragment : UgcBaseFragment() {
    /**
     * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ActionBarViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ugc_publish_action_bar_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ClassRegistry.require(ActionBarViewModelProvider::class.java, 424, 2).obtain(requireParentFragment())
        val publishButton = view.findViewById<View>(R.id.publish_action_post)
        publishButton.setOnClickListener { onPublishClick() }
        view.findViewById<View>(R.id.publish_action_close).setOnClickListener { requireActivity().onBackPressed() }
        // A null value disables the button, as false does.
        viewModel.publishEnabled.observe(viewLifecycleOwner, Observer { publishButton.isEnabled = it == true })
        // In BottomActionBarFragment, bottomBarVisibility also sets this same view's visibility,
        // so whichever LiveData changes last wins.
        viewModel.fullScreen.observe(viewLifecycleOwner, Observer { view.visibility = if (it == true) View.GONE else View.VISIBLE })
    }

    open fun onPublishClick() {
        viewModel.publishClickEvent.send(Unit)
    }
}
