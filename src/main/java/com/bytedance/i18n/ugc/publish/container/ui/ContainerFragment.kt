/*
 * Hosts one child-fragment slot, R.id.fragment_container, inside its own inflated layout. An owner
 * hands over a callback that gets the child FragmentManager and that slot id. The callback runs at
 * once if the view exists, or waits until onViewCreated. Back presses go first to the fragment in
 * that slot, and a lookup cache for views is kept for each view lifetime.
 */
package com.bytedance.i18n.ugc.publish.container.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ss.android.article.ugc.base.UgcBaseFragment
import world.social.group.video.share.R

class ContainerFragment : UgcBaseFragment() {

    /**
     * Set true in onViewCreated and false in onDestroyView; setChildCallback reads it to choose
     * between running now and storing.
     */
    private var viewCreated = false

    private var pendingChildCallback: ((FragmentManager, Int) -> Unit)? = null

    /**
     * The map is created on first use. A miss, including a cached null, searches the root view
     * again and stores the result; with no root view, it returns null and caches nothing.
     */
    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        viewCreated = false
        // Dropping the stored callback means a later onViewCreated for a new view does not re-run
        // a callback set before this one was destroyed.
        pendingChildCallback = null
        super.onDestroyView()
        // Runs after super so views of the torn-down hierarchy are not handed out later.
        clearViewCache()
    }

    /**
     * If the slot holds a UgcBaseFragment, its answer is final; otherwise the base decides.
     */
    override fun consumeBackPress(): Boolean {
        (childFragmentManager.findFragmentById(R.id.fragment_container) as? UgcBaseFragment)?.let {
            return it.consumeBackPress()
        }

        return super.consumeBackPress()
    }

    // Runs the callback right away once the view exists, otherwise keeps it until onViewCreated.
    fun setChildCallback(block: ((FragmentManager, Int) -> Unit)?) {
        if (viewCreated) {
            block?.invoke(childFragmentManager, R.id.fragment_container)
        } else {
            pendingChildCallback = block
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        // The callback is not cleared here; it stays until onDestroyView or a new setChildCallback
        // replaces it.
        pendingChildCallback?.invoke(childFragmentManager, R.id.fragment_container)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ugc_publish_container_fragment, container, false)
    }

    private var viewCache: HashMap<Int, View?>? = null
}
