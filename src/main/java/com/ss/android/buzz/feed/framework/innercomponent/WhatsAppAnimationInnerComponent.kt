/*
 * Drives share-icon setup and scroll-state handling for a feed list through InteractionBarHelper.
 * On start the helper is reset and on resume a share action icon is registered; Android calls
 * onStart before onResume, so the reset comes before registration. Each bindModel gives the bound
 * RecyclerView one scroll listener, which forwards scroll state changes while the inherited
 * feedViewModel allows animation.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver
import world.social.group.video.share.R

class WhatsAppAnimationInnerComponent(fragment: FeedFragment) :
    FragmentComponent(fragment) {

    /**
     * Read once at construction. If the fragment has no context then, this stays null and onResume
     * skips icon registration.
     */
    val context = fragment.context

    /**
     * The scroll listener for recyclerview .
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        InteractionBarHelper.reset()
    }

    override fun bindModel(model: ComponentModel) {
        super.bindModel(model)
        // model.view must be a RecyclerView; any other view makes the cast throw
        // ClassCastException.
        attachScrollListener(model.view as RecyclerView)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // init icon
        context?.let {
            // Registers at index 0 with the share label, the default icon and the share drawable,
            // and passes the same action_bar_share color for both color arguments.
            InteractionBarHelper.registerActionIcon(
                0,
                it.resources.getString(R.string.share),
                ActionIconResolver.getDefaultIcon(it.resources),
                it.resources.getDrawable(R.drawable.buzz_action_bar_share_new),
                it.resources.getColor(R.color.action_bar_share),
                it.resources.getColor(R.color.action_bar_share)
            )
        }
    }

    /**
     * Replaces the scroll listener of the recyclerview.
     */
    private fun attachScrollListener(view: RecyclerView) {
        // Removing the earlier listener first means rebinding the same RecyclerView leaves one
        // listener, instead of one per bindModel call.
        scrollListener?.apply {
            view.removeOnScrollListener(this)
        }

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked on every state change (IDLE 0, DRAGGING 1, SETTLING 2), so a change in
                // whether animation is allowed takes effect from the next state change.
                if (feedViewModel.isAnimationAllowed()) {
                    InteractionBarHelper.handleScrollStateChanged(newState, recyclerView)
                }
            }
        }.also {
            view.addOnScrollListener(it)
        }
    }
}
