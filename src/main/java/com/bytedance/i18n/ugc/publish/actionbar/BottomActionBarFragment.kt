package com.bytedance.i18n.ugc.publish.actionbar

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer

/**
 * The same bar at the bottom of the page, shown while the page's view model asks for it.
 */
class BottomActionBarFragment : ActionBarFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bottomBarVisibility.observe(viewLifecycleOwner, Observer {
            view.visibility = if (it == true) View.VISIBLE else View.GONE
        })
    }
}
