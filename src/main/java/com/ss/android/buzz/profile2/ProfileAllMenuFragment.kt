/*
 * Shows the profile's icon menu in a full-page fragment. After the layout is inflated, the widget
 * model passed under the "menus" argument goes to a ProfileIconController bound to the icon_list
 * RecyclerView.
 */
package com.ss.android.buzz.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.profile.helper.ProfileIconController
import com.ss.android.uilib.base.page.BasePageFragment
import world.social.group.video.share.R

class ProfileAllMenuFragment : BasePageFragment() {
    private val menuLazy = lazy { SafeMultiTypeAdapter() }
    private var iconListHelper: ProfileIconController? = null


    override fun onDestroy() {
        super.onDestroy()
    }


    private fun bindIcons(model: BuzzProfileIconWidgetModel?) {
        context?.let {
            val iconRv = requireView().findViewById<RecyclerView>(R.id.icon_list)
            // A new controller is built each time the view is created, replacing any earlier one;
            // if the fragment has no context, nothing is bound.
            iconListHelper = ProfileIconController(it, iconRv, eventParamHelper).apply {
                bindModel(model)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument passes null through to bindModel.
        bindIcons(arguments?.getParcelable("menus"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.profile_buzz_all_menu_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
